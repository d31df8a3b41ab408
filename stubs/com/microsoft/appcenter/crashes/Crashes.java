/* Stand-in for App Center's Crashes service class (see com.microsoft.appcenter.AppCenter). */
package com.microsoft.appcenter.crashes;

public class Crashes {
}
