/*
 * Opens a dialog to edit one DiaryEntry; the caller learns of a save only through the listener,
 * and closing the dialog any other way leaves the entry untouched.
 */
package com.app.main.ui.diary

import android.app.Activity
import android.app.Dialog
import android.widget.Button
import android.widget.EditText
import com.lf.weather.annualring.R
import core.data.local.store.diary.DiaryEntry
import core.data.local.store.diary.DiaryRepository
import core.data.local.store.diary.DiaryStatusListener

object DiaryNavigator {
    // The entry editor: saves the text through DiaryRepository, then tells the listener.
    fun openDiary(activity: Activity, entry: DiaryEntry, listener: DiaryStatusListener) {
        val dialog = Dialog(activity)
        dialog.setContentView(R.layout.dialog_diary)
        val etContent = dialog.findViewById<EditText>(R.id.et_content)
        etContent.setText(entry.content)
        dialog.findViewById<Button>(R.id.btn_save).setOnClickListener {
            // Writes into the caller's entry object itself before saving, so anyone holding that
            // reference sees the new text even without reloading.
            entry.content = etContent.text.toString()
            DiaryRepository.save(entry)
            dialog.dismiss()
            listener.onStatusUpdate("saved")
        }
        dialog.show()
    }
}
