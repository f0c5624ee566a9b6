/*
 * Inflates a purchase item layout into itself, fills the title, description and button text from
 * XML attributes, and hands click listeners to the buy button.
 */
package com.zenvotec.papercopy.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.zenvotec.papercopy.R
import com.zenvotec.papercopy.databinding.ViewPurchaseItemBinding

class PurchaseItemView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var _binding: ViewPurchaseItemBinding? = null

    private val binding get() = checkNotNull(_binding)

    init {
        _binding = ViewPurchaseItemBinding.inflate(LayoutInflater.from(context), this, true)

        binding.buttonBuy.setOnClickListener {}

        // Load attributes
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.PurchaseItemView, 0, 0
        ).apply {

            try {
                readAttributes(attrs = this)
            } finally {
                // Recycling in finally releases the TypedArray even when reading an attribute
                // throws.
                recycle()
            }
        }
    }

    /**
     * Only the buy button receives the listener, so taps elsewhere on the view do not trigger it.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        binding.buttonBuy.setOnClickListener(l)
    }

    // Indices into R.styleable.PurchaseItemView
    private fun readAttributes(attrs: TypedArray) {
        // An attribute left unset in XML yields null, which leaves that text empty.
        binding.textTitle.text = attrs.getString(1)
        binding.textDescription.text = attrs.getString(0)
        binding.buttonBuy.text = attrs.getString(2)
    }
}
