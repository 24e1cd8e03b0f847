/*
 * Holds process-wide native ad configs for four slots. Each getter returns the stored config, or a
 * freshly built default with a set type when none is stored. Each update copies the current config
 * into a builder, applies the caller's lambda and stores the result, so repeated updates build on
 * earlier ones. setBaseNativeConfig overwrites all four slots from one base and forces each slot's
 * type.
 */
package com.norravo.common.ads.adapter.base

import com.norravo.common.ads.adapter.nativead.NativeConfig
import com.norravo.common.ads.adapter.nativead.NativeType

object SharedAdsConfig {
    /**
     * These stay null until an update or setBaseNativeConfig stores a value.
     */
    private var _nativeSmallConfig: NativeConfig? = null
    private var _nativeMediumConfig: NativeConfig? = null
    private var _nativeLargeConfig: NativeConfig? = null
    private var _nativeCollapseConfig: NativeConfig? = null

    /**
     * While unset, every read builds a new default instance, so two reads return different
     * objects.
     */
    val nativeSmallConfig: NativeConfig
        get() = _nativeSmallConfig?: NativeConfig.Builder().setType(NativeType.SMALL).build()
    val nativeMediumConfig: NativeConfig
        get() = _nativeMediumConfig?: NativeConfig.Builder().setType(NativeType.MEDIUM).build()
    val nativeLargeConfig: NativeConfig
        get() = _nativeLargeConfig?: NativeConfig.Builder().setType(NativeType.MEDIUM).build()
    val nativeCollapseConfig: NativeConfig
        get() = _nativeCollapseConfig?: NativeConfig.Builder().setType(NativeType.MEDIUM).build()

    fun updateNativeCollapseConfig(updater: NativeConfig.Builder.() -> Unit) {
        // copy() gives a NativeConfig.Builder, since the lambda runs on it before build().
        // Starting from the current config keeps earlier changes.
        val builder = nativeCollapseConfig.copy()
        updater(builder)
        _nativeCollapseConfig = builder.build()
    }

    fun updateNativeLargeConfig(updater: NativeConfig.Builder.() -> Unit) {
        val builder = nativeLargeConfig.copy()
        updater(builder)
        _nativeLargeConfig = builder.build()
    }


    fun updateNativeMediumConfig(updater: NativeConfig.Builder.() -> Unit) {
        val builder = nativeMediumConfig.copy()
        updater(builder)
        _nativeMediumConfig = builder.build()
    }

    fun updateNativeSmallConfig(updater: NativeConfig.Builder.() -> Unit) {
        val builder = nativeSmallConfig.copy()
        updater(builder)
        _nativeSmallConfig = builder.build()
    }

    fun setBaseNativeConfig(baseConfig: NativeConfig) {
        _nativeSmallConfig = baseConfig.copy().setType(NativeType.SMALL).build()
        _nativeMediumConfig = baseConfig.copy().setType(NativeType.MEDIUM).build()
        _nativeLargeConfig = baseConfig.copy().setType(NativeType.MEDIUM).build()
        // The collapse slot also turns off the stroke and sets the background radius to 0,
        // overriding the base values.
        _nativeCollapseConfig = baseConfig.copy().setType(NativeType.MEDIUM).setShowStroke(false).setBackgroundRadius(0).build()
    }
}
