/*
 * Shows fragment_tab_two with no logic of its own; the layout is inflated unattached, as the
 * fragment manager adds it to the container.
 */
package com.lorlavel.fgvvg.dfvbbm.xwertryh

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.lf.weather.annualring.R

class TabTwoFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_tab_two, container, false)
}
