/*
 * Inflates the fifth tab's layout and wires its diary button to open DiaryActivity through the
 * Context.startActivity extension before returning the view.
 */
package com.lorlavel.fgvvg.dfvbbm.cwefggy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import app.ext.startActivity
import com.app.main.ui.diary.DiaryActivity
import com.lf.weather.annualring.R

class TabFiveFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_tab_five, container, false)
        view.findViewById<Button>(R.id.btn_diary).setOnClickListener { requireContext().startActivity<DiaryActivity>() }
        return view
    }
}
