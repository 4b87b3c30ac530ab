package com.weathercore.ui.binding

import android.view.View

// Plain stand-in for the generated binding of layout rfd: holds the screen's root view.
class CityManageBinding(val root: View)
