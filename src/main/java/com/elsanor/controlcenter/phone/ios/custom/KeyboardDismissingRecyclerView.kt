package com.elsanor.controlcenter.phone.ios.custom

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager

import androidx.recyclerview.widget.RecyclerView

class KeyboardDismissingRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1
) : RecyclerView(context, attrs, defStyleAttr) {
    private var scrollListener: RecyclerView.OnScrollListener? = null
    private var inputMethodManager: InputMethodManager? = null

    init {
        // Ensure there is a scroll listener
        initScrollListener()
    }

    private fun initScrollListener() {
        scrollListener = object : RecyclerView.OnScrollListener() {
            private var dragHandled = false

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    // Hides the keyboard once per drag; later DRAGGING events are ignored until
                    // the list goes IDLE and resets the flag.
                    RecyclerView.SCROLL_STATE_DRAGGING -> if (!dragHandled) {
                        // hide the keyboard here
                        hideKeyboard()
                        // Only entered while dragHandled is false, so this always sets it to true.
                        dragHandled = !dragHandled
                    }

                    RecyclerView.SCROLL_STATE_IDLE -> dragHandled = false
                }
            }
        }
    }

    // Hides the keyboard
    fun hideKeyboard() {
        // use inputMethodManger to hide the keyboard
        getInputMethodManager()!!.hideSoftInputFromWindow(windowToken, 0)
        // clear the focus from the RecyclerView
        clearFocus()
    }

    // Returns the IMM if it already exists, else instantiates it
    fun getInputMethodManager(): InputMethodManager? {
        // The service is fetched once and cached for later calls.
        if (inputMethodManager == null) {
            inputMethodManager =
                getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        }
        return inputMethodManager
    }

    /**
     * Added on attach and removed on detach, so re-attaching never registers the listener twice.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Set the scroll listener when the view is attached
        this.addOnScrollListener(scrollListener!!)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Remove the scroll listener when the view is detached
        this.removeOnScrollListener(scrollListener!!)
    }
}
