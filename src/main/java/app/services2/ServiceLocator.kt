/*
 * Holds assignable provider functions that each take a factory lambda; reading one before it is
 * assigned throws.
 */
package app.services2

object ServiceLocator {
    lateinit var getWeatherRepository: ((()-> Any) ->  Any)
    lateinit var getIconProvider: ((()-> Any) ->  Any)
    lateinit var getLauncherAppState: ((()-> Any) ->  Any)
    lateinit var getLauncherAppCompat: ((()-> Any) ->  Any)
    lateinit var getLauncherIcons: ((()-> Any) ->  Any)
}
