/*
 * Dialog fragment that inflates a fixed layout and fills its tvMessage view with the string
 * resource in messageResId. When messageResId is null, it uses a fixed fallback string resource
 * instead.
 */
package com.lorlavel.fgvvg.dfvbbm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.lf.weather.annualring.R

class MessageDialogFragment : DialogFragment() {

    /**
     * This is read only in onViewCreated, so it must be set before the dialog's view is created.
     * Changes made after that do not reach the text.
     */
    var messageResId: Int? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(2131427415, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set the message text
        val tvMessage: TextView = requireView().findViewById(R.id.tvMessage)
        // The elvis operator supplies the fallback string id when no message id was set.
        tvMessage.text = getString(
            messageResId
                ?: 2131689536
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
