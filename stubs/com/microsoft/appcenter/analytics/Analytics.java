/* Stand-in for App Center's Analytics service class (see com.microsoft.appcenter.AppCenter). */
package com.microsoft.appcenter.analytics;

public class Analytics {
}
