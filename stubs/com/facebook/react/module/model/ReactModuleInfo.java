/* Stand-in for React Native's ReactModuleInfo (see com.facebook.react.ReactApplication): what a TurboReactPackage tells of one of its native modules. */
package com.facebook.react.module.model;

public class ReactModuleInfo {

    private final String name;

    /** Only the name is used on this host; the class name and the flags are for React Native's loader. */
    public ReactModuleInfo(String name, String className, boolean canOverrideExistingModule, boolean needsEagerInit,
                           boolean hasConstants, boolean isCxxModule, boolean isTurboModule) {
        this.name = name;
    }

    public String name() {
        return name;
    }
}
