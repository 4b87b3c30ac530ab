/*
 * Home screen fragment that binds tappable cards and a report link, and fills one container after
 * setup. setupCards stores a flag, fits the top view under the status bar, and binds debounced
 * clicks: each card opens PhotoPickActivity with its own number once the user is logged in, and
 * the report link opens FeedbackActivity. onResume reads and clears that same flag, so prepareView
 * runs only on a resume that follows setupCards.
 */
package com.client.mobile.module.ui.home

import android.content.Intent
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.util.common.runIfLoggedIn
import app.util.common.prepareView
import com.weather.app.ui.feedback.FeedbackActivity
import com.client.mobile.module.base.BaseFragment
import com.lf.weather.annualring.R
import toolkit.core.util.util.StatusBarHelper
import app.storage.common.KvStore
import com.torravex.common.utils.ClickDebounce
import com.bramerel.studio.app.ui.pick.PhotoPickActivity

class HomeCardsFragment : BaseFragment() {

    override fun onResume() {
        super.onResume()
        // The flag is set again on every setup, so the container is filled once per setup
        if (KvStore.getBoolean("isFirst4")) {
            // The flag is cleared before prepareView runs, so if prepareView throws, the flag
            // still stays false.
            KvStore.put("isFirst4", false)
            val ctx = requireActivity()
            val container = requireView().findViewById<FrameLayout>(R.id.fl_a_container)
            ctx.prepareView(container)
        }
    }

    override fun setupCards() {
        KvStore.put("isFirst4", true)

        val ctx = requireActivity()
        val cloudView = requireView().findViewById<RelativeLayout>(R.id.rl_cloud_top)
        StatusBarHelper.fitTopView(ctx, cloudView)

        StatusBarHelper.init(ctx)

        // Each card tap goes through ClickDebounce, then runIfLoggedIn, then openDetail; the four
        // bindings differ only in view id and number.
        ClickDebounce.bindClick(requireView().findViewById<RelativeLayout>(R.id.ll_carme_rxtx), object : ClickDebounce.Callback {
            override fun onClick() {
                requireActivity().runIfLoggedIn { openDetail(13) }
            }
        })
        ClickDebounce.bindClick(requireView().findViewById<RelativeLayout>(R.id.ll_carme_bbfx), object : ClickDebounce.Callback {
            override fun onClick() {
                requireActivity().runIfLoggedIn { openDetail(8) }
            }
        })
        ClickDebounce.bindClick(requireView().findViewById<RelativeLayout>(R.id.ll_carme_nlbh), object : ClickDebounce.Callback {
            override fun onClick() {
                requireActivity().runIfLoggedIn { openDetail(4) }
            }
        })
        ClickDebounce.bindClick(requireView().findViewById<RelativeLayout>(R.id.ll_carme_rxkt), object : ClickDebounce.Callback {
            override fun onClick() {
                requireActivity().runIfLoggedIn { openDetail(6) }
            }
        })

        // Unlike the cards, the report link skips the login check and passes its screen title as
        // the "title" extra.
        ClickDebounce.bindClick(requireView().findViewById<TextView>(R.id.tv_report), object : ClickDebounce.Callback {
            override fun onClick() {
                startActivity(
                    Intent(requireActivity(), FeedbackActivity::class.java)
                        .putExtra("title", "投诉举报")
                )
            }
        })
    }

    /**
     * The card's number travels as the "type" extra; PhotoPickActivity reads it under that key.
     */
    fun openDetail(type: Int) {
        startActivity(Intent(requireActivity(), PhotoPickActivity::class.java).putExtra("type", type))
    }

    override fun onInitData() {}
    /**
     * A literal integer, not an R.layout constant, so it must equal the generated id of the
     * intended layout.
     */
    override fun getLayoutId(): Int = 2131427400
}
