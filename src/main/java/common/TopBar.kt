package common

import android.view.View
import app.controlcenter.binding.GradientItemBinding

/** The control-center screens' top bar: [title] in the middle, the back icon calls [onBack]. */
fun GradientItemBinding.bindTopBar(title: String, onBack: () -> Unit) {
    labelView.text = title
    iconView.setOnClickListener { onBack() }
}

/** The bar's action on the right (its label, e.g. "Save", over the gradient pill), which calls [onClick]. */
fun GradientItemBinding.setTopBarAction(label: String, onClick: () -> Unit) {
    valueView.text = label
    val click = View.OnClickListener { onClick() }
    actionBtn.setOnClickListener(click)
    llGradient.setOnClickListener(click)
    valueView.setOnClickListener(click)
}
