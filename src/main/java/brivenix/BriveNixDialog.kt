/*
 * Shows a bottom-anchored dialog that offers to unlock an item of the given ApplyType with coins,
 * or sends the user to the coin store when the balance is too low. The companion show reuses any
 * fragment already registered under the tag, overwrites its callbacks and settings, and shows it
 * only when it is not visible. onViewCreated sizes and dims the window, then bindContent compares
 * coinCost with RemoteClient.Premium.userData.creditTheme, picking one of two layouts and its
 * click handler. The handled flag, set by two of the three click handlers, decides whether
 * onDismiss runs onDismissAction.
 */
package brivenix

import android.content.DialogInterface
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.ralvetra.binding.ListItemBinding
import com.norravo.ralvetra.R
import com.norravo.ralvetra.purchase.MyCoinsActivity
import com.norravo.ralvetra.view.AnalyticsTracker
import com.norravo.ralvetra.view.DialogStyle
import com.quaravex.eventlog.lib.common.EventScreen
import com.quaravex.eventlog.lib.data.EventFactory
import dialogs.dismissIfVisible
import com.norravo.common.ads.adapter.remote.RemoteClient

class BriveNixDialog : DialogFragment(), EventScreen {

    private lateinit var binding: ListItemBinding
    /**
     * Stays false on back press, outside tap or the buy-coin click, so those paths still trigger
     * onDismissAction in onDismiss.
     */
    private var handled: Boolean = false

    /**
     * With the default -1, the enough-coins branch is taken whenever creditTheme is at least -1.
     */
    private var coinCost: Int = -1

    /**
     * Set from show's onFreeWithAd and run only by the container click in the enough-coins layout.
     */
    private var onApplyAction: () -> Unit = ::noOpInit
    /**
     * Run only by the footer click, which is wired in both layouts.
     */
    private var onBuyAction: () -> Unit = ::noOpCreate

    private var type: ApplyType = ApplyType.THEME
    private var onDismissAction: () -> Unit = ::noOpDefault
    private var screen: String = ""

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            onFreeWithAd: () -> Unit,
            onBuyAction: () -> Unit,
            coinCost: Int = -1,
            type: ApplyType = ApplyType.THEME,
            onDismissAction: () -> Unit = {},
            screen: String = ""
        ): BriveNixDialog {
            // Looking up the tag first means repeated calls update one instance instead of adding
            // a second dialog.
            return (fragmentManager.findFragmentByTag("BriveNixDialog") as? BriveNixDialog ?: BriveNixDialog()).apply {
                this.coinCost = coinCost
                this.onApplyAction = onFreeWithAd
                this.onBuyAction = onBuyAction
                this.type = type
                this.onDismissAction = onDismissAction
                this.screen = screen

                // A call while the dialog is already visible only replaces the fields and does not
                // show it again.
                if (this.isHidden || !this.isVisible) {
                    AnalyticsTracker.showDialog(this, fragmentManager, "BriveNixDialog")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance holds only the field defaults, since nothing here saves the
        // callbacks, cost or type, so it closes at once.
        if (savedInstanceState != null) {
            dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ListItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // After destruction the fragment no longer holds the caller's lambdas.
        onApplyAction = ::noOpDestroy
        onBuyAction = ::noOpStart
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clearing onApplyAction here means a late click cannot apply after the dialog has closed.
        onApplyAction = ::noOpDismiss
        if (!handled) {
            onDismissAction()
        }
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val params = attributes
            params.gravity = Gravity.BOTTOM
            // With bottom gravity, y is the offset up from the bottom edge of the screen.
            params.y = resources.getDimensionPixelSize(R.dimen.dialog_bottom_margin)

            attributes = params
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // impression event
        pushImpEvent()

        dialog?.window?.apply {
            // width as a fraction of the screen width
            val ratio = TypedValue().run {
                // The dimen is read as a plain float through TypedValue, for example 0.9 on a 1080
                // px wide screen gives a width of 972 px.
                resources.getValue(R.dimen.dialog_width_ratio, this, true)
                float
            }
            val width = (Resources.getSystem().displayMetrics.widthPixels * ratio).toInt()

            setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)

            // transparent Background
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // Dim Background
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(0.5f)

            // bottom
            setGravity(Gravity.BOTTOM)
        }

        bindContent()
    }

    private fun bindContent() {

        val themeName = getString(type.themeNameRes())
        val creditName = getString(type.creditNameRes())

        binding.footerText.setText(type.footerTextRes())

        // Example: coinCost 50 with creditTheme 30 takes the else branch and shows the
        // get-free-coins layout.
        if (coinCost <= RemoteClient.Premium.userData.creditTheme) {
            context?.let {
                AnalyticsTracker.logEvent(
                    context = it,
                    screen = screen,
                    action = "unlock_${type.name.lowercase()}_enough_coin",
                    style = DialogStyle.DIALOG,
                    value = "use_$coinCost"
                )
            }

            binding.labelOne.setText(getString(R.string.unlock_with_coins_title, themeName))
            binding.titleText.setText(getString(R.string.unlock_with_coins_message, creditName))
            binding.iconView.setImageResource(R.drawable.ic_coin_enough)
            binding.labelTwo.setText(context?.getString(R.string.use_coins_format, coinCost))
            // Only in this branch does the container apply with credit; otherwise it opens the
            // coin store.
            binding.container.setOnClickListener(::onApplyWithCreditClick)
        } else {
            context?.let {
                AnalyticsTracker.logEvent(
                    context = it,
                    screen = getScreen(),
                    action = "unlock_${type.name.lowercase()}_not_enough_coin",
                    style = DialogStyle.DIALOG,
                    value = "get_coin_free"
                )
            }

            binding.labelOne.setText(R.string.not_enough_coins_title)
            binding.titleText.setText(getString(R.string.not_enough_coins_message))
            binding.iconView.setImageResource(R.drawable.ic_coin_not_enough)
            binding.labelTwo.setText(R.string.get_free_coins)
            binding.container.setOnClickListener(::onBuyCoinClick)
        }

        // The footer is wired the same way in both layouts, so the unlock-credit route is always
        // available.
        binding.footerContainer.setOnClickListener(::onUnlockCreditClick)
    }

    private fun onApplyWithCreditClick(view: View) {
        handled = true
        EventFactory.buttonClick()
            .setScreenName(screen)
            .setOverlayName(getScreen())
            .setButtonName("apply_with_credit")
            .build(binding.root.context)

        onApplyAction()
        dismissIfVisible()
    }

    /**
     * This handler leaves handled false, so closing the dialog this way also runs onDismissAction.
     */
    private fun onBuyCoinClick(view: View) {
        EventFactory.buttonClick()
            .setScreenName(screen)
            .setOverlayName(getScreen())
            .setButtonName("buy_coin")
            .build(binding.root.context)

        // If the fragment is detached there is no activity, so no screen opens, but the dialog is
        // still dismissed below.
        activity?.let {
            val intent = MyCoinsActivity.createIntent(it, getScreen(), true)
            it.startActivity(intent)
        }

        dismissIfVisible()
    }

    private fun onUnlockCreditClick(view: View) {
        handled = true
        EventFactory.buttonClick()
            .setScreenName(screen)
            .setOverlayName(getScreen())
            .setButtonName("unlock_credit_dialog")
            .build(binding.root.context)
        onBuyAction()
        dismissIfVisible()
    }

    override fun getScreen(): String {
        // With an empty screen and type THEME this returns "theme_apply_dialog".
        return screen.ifEmpty { "${type.name.lowercase()}_apply_dialog" }
    }

    /**
     * Each field starts and is reset with one of these empty functions, so the callbacks can be
     * invoked without a null check.
     */
    private fun noOpStart() {}
    private fun noOpDestroy() {}
    private fun noOpDefault() {}
    private fun noOpDismiss() {}
    private fun noOpInit() {}
    private fun noOpCreate() {}

}
