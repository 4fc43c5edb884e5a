/*
 * Shows a list of ProductInfoModel entries in a RecyclerView, one row_info row per item. The
 * holder finds the info and value labels once, when a row is created. Binding then only fills them
 * from the item at that position, with the value turned into a string.
 */
package com.caldeza.zehnder.consumer.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.caldeza.zehnder.consumer.R
import com.caldeza.zehnder.consumer.customviews.CustomTextView
import com.caldeza.zehnder.consumer.model.ProductInfoModel

class ProductInfoAdapter(
    val context: Context?,
    private val list: MutableList<ProductInfoModel>
) :
    RecyclerView.Adapter<ProductInfoAdapter.ProductInfoViewHolder>() {

    /**
     * Every position reports the same layout id as its type, so all rows share one pool of
     * recycled holders.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.row_info
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductInfoViewHolder {
        return ProductInfoViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.row_info, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ProductInfoViewHolder, position: Int) {
        val item = list[position]
        try {
            holder.tvProductInfo.setText(item.info)
            // Any exception while setting either label is printed and swallowed, so a bad item
            // leaves its row partly unbound instead of crashing the list.
            holder.tvProductInfoValue.setText(item.value.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    class ProductInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tvProductInfo: CustomTextView
        var tvProductInfoValue: CustomTextView

        init {
            tvProductInfo = view.findViewById(R.id.tv_product_info)
            tvProductInfoValue = view.findViewById(R.id.tv_product_info_value)
        }
    }
}
