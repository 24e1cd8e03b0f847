package com.android.launcher3.settings.settingios
