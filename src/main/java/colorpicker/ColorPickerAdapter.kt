/*
 * Shows a list of colours as a grid of buttons and tracks which one the user picked. The setters
 * only store layout settings, and each ColorViewHolder reads them once when it is built, so they
 * must be set before the RecyclerView creates its holders. Binding paints each button with its
 * item's colour, draws a check on the selected item and stores the colour in the button's tag. A
 * click or selectColor moves the selected flag on the ColorItem objects and asks for the changed
 * rows to be rebound; selectedPosition and selectedColor expose the result.
 */
package colorpicker

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import db.R

import java.lang.ref.WeakReference

class ColorPickerAdapter(myDataset: ArrayList<ColorItem>) :
    RecyclerView.Adapter<ColorPickerAdapter.ColorViewHolder>() {
    /**
     * A WeakReference, so this adapter does not by itself keep the host reachable.
     */
    private var helperRef: WeakReference<ColorPickerHost>? = null

    // the selection listener is accepted but not kept by this adapter
    constructor(myDataset: ArrayList<ColorItem>, listener: ColorPicker.SelectionListener?, helper: WeakReference<ColorPickerHost>?) : this(
        myDataset
    ) {
        helperRef = helper
    }

    /**
     * Index of the selected item, or -1 while nothing is selected; only the click handler and
     * selectColor change it.
     */
    var selectedPosition = -1
        private set
    private var buttonMarginTop = 3
    private var buttonMarginLeft = 0
    private var buttonMarginBottom = 3
    private var buttonMarginRight = 0
    private var buttonBackgroundColor = 0
    private var cellMarginTop = 0
    private var cellMarginLeft = 0
    private var cellMarginBottom = 0
    private var cellMarginRight = 0
    private var checkColor = Color.WHITE
    var selectedColor = 0
        private set
    /**
     * -1 means keep the width or height from the row layout; any other value replaces it in each
     * new holder.
     */
    private var itemWidth = -1
    private var itemHeight = -1

    private var items: ArrayList<ColorItem> = myDataset

    inner class ColorViewHolder(v: View) : RecyclerView.ViewHolder(v), View.OnClickListener {

        val button: Button = v.findViewById(R.id.color_picker_button)

        /**
         * Runs once per holder, so margins and sizes are copied at creation; the text colour and
         * background set here are replaced again on every bind.
         */
        init {
            button.setTextColor(checkColor)
            button.setBackgroundColor(buttonBackgroundColor)
            button.setOnClickListener(this)
            // The cast needs the button's parent in row_item_palette to be a LinearLayout.
            val layoutParams: LinearLayout.LayoutParams =
                button.getLayoutParams() as LinearLayout.LayoutParams
            layoutParams.setMargins(
                buttonMarginLeft,
                buttonMarginTop,
                buttonMarginRight,
                buttonMarginBottom
            )
            if (itemWidth != -1) layoutParams.width = itemWidth
            if (itemHeight != -1) layoutParams.height = itemHeight
            val cellLayout = v.findViewById<LinearLayout>(R.id.cell_layout)
            // The row is inflated with the RecyclerView as parent, so its params come from the
            // layout manager; this cast needs cell_layout to be the row root and the list to use a
            // GridLayoutManager.
            val gridLayoutParams: GridLayoutManager.LayoutParams =
                cellLayout.getLayoutParams() as GridLayoutManager.LayoutParams
            gridLayoutParams.setMargins(
                cellMarginLeft,
                cellMarginTop,
                cellMarginRight,
                cellMarginBottom
            )
        }

        override fun onClick(v: View) {
            // Example: with item 2 selected, a click on item 5 clears item 2 and rebinds it, then
            // marks item 5; a second click on item 2 skips the clearing and only rebinds it.
            if (selectedPosition != -1) {
                if (selectedPosition != bindingAdapterPosition) {
                    items[selectedPosition].setSelected(false)
                    notifyItemChanged(selectedPosition)
                }
            }
            selectedPosition = bindingAdapterPosition
            // The tag is the colour that onBindViewHolder stored, so it matches the item at this
            // position.
            selectedColor = v.tag as Int
            items[bindingAdapterPosition].setSelected(true)
            notifyItemChanged(selectedPosition)
        }
    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        // create a new view
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_item_palette, parent, false)
        return ColorViewHolder(v)
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        val color: Int = items[position].getColor()
        // Example: a dark colour gets white check text and a light one black, unless a custom
        // check colour is set below.
        val contrastColor: Int = if (ColorHelper.isDark(color)) {
            Color.WHITE
        } else {
            Color.BLACK
        }
        if (items[position].isSelected()) {
            // May the force be with your, check symbol
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                @SuppressLint("SetTextI18n")
                val checkMark = "\u2714"
                holder.button.setText(checkMark)
            } else {
                holder.button.setText(Html.fromHtml("&#x2713;"))
            }
        } else {
            // Holders are reused, so the text must be cleared or a recycled holder could keep the
            // check from its previous item.
            holder.button.setText("")
        }
        // Both the default and an explicit white fall through to the contrast colour.
        if (checkColor != Color.WHITE) {
            holder.button.setTextColor(checkColor)
        } else {
            holder.button.setTextColor(contrastColor)
        }
        if (buttonBackgroundColor != 0) {
            holder.button.setBackgroundColor(color)
        } else {
            holder.button.setBackgroundColor(color)
        }
        // onClick reads this tag back as the chosen colour.
        holder.button.setTag(color)
    }

    // Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Like the other setters, this reaches only holders created afterwards and does not trigger a
     * rebind.
     */
    fun setCellMargins(left: Int, top: Int, right: Int, bottom: Int) {
        cellMarginBottom = bottom
        cellMarginLeft = left
        cellMarginRight = right
        cellMarginTop = top
    }

    fun setCheckColor(checkColor: Int) {
        this.checkColor = checkColor
    }

    fun setButtonBackgroundColor(buttonBackgroundColor: Int) {
        this.buttonBackgroundColor = buttonBackgroundColor
    }

    fun setButtonMargins(left: Int, top: Int, right: Int, bottom: Int) {
        buttonMarginBottom = bottom
        buttonMarginLeft = left
        buttonMarginRight = right
        buttonMarginTop = top
    }

    fun setItemSize(width: Int, height: Int) {
        itemWidth = width
        itemHeight = height
    }

    // for setup defaultColor
    fun selectColor(defaultColor: Int) {
        // Marks the matching item so its cell shows the check. With several matches the last
        // position is kept, and with none the earlier selection stays.
        val length = items.size
        // Colour ints are compared exactly, so a value that differs only in alpha does not match.
        for (i in 0 until length) {
            val item = items.get(i)
            if (item.getColor() == defaultColor) {
                item.setSelected(true)
                selectedPosition = i
                notifyItemChanged(i)
                selectedColor = defaultColor
            }
        }
    }
}
