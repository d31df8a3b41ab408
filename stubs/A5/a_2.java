/*
 * Stand-in for React Native's provider of module infos, under the obfuscated name the app uses
 * (see com.facebook.react.ReactApplication): a() gives a TurboReactPackage's module infos by name.
 */
package A5;

import com.facebook.react.module.model.ReactModuleInfo;

import java.util.Map;

public interface a_2 {

    Map<String, ReactModuleInfo> a();
}
