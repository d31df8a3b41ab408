package push

/** The push token store under the name the bridges use. */
typealias PushTokenManager = pushtoken.PushTokenStore
