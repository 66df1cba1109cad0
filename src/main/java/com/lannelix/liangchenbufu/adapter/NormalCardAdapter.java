/*
 * Shows goods rows, each with a thumbnail, name, checkbox and amount stepper, and reports
 * selection and amount changes to one registered OnItemClickListener as goods id, position, amount
 * and checked flag. Checked state is kept in mCheckStates keyed by adapter position, while the
 * chosen amount is written back into each goods object, so both outlive view recycling. The
 * checkbox and amount callbacks drive each other, so one user action can reach the listener twice.
 * setOnItemClickListener has to be called before rows are tapped, since both callbacks call the
 * listener.
 */
package com.lannelix.liangchenbufu.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.retrofit.result.NormalResult;
import com.lannelix.liangchenbufu.util.FirebaseLogUtils;
import com.lannelix.liangchenbufu.weight.AmountView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NormalCardAdapter extends RecyclerView.Adapter<NormalCardAdapter.MyViewHolder> {

    private Context mContext;
    private List<NormalResult.Goods> goodsList;
    private LayoutInflater layoutInflater;
    /**
     * Positions whose checkbox is on; absent keys read as false. refreshAdapter does not clear it,
     * so checks stay with positions rather than with goods.
     */
    private SparseBooleanArray mCheckStates = new SparseBooleanArray();
    private List<Integer> integers = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private boolean ischeckGood;

    public NormalCardAdapter(Context context, List<NormalResult.Goods> goodsList) {
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
        if (goodsList != null) {
            this.goodsList = goodsList;
        } else {
            this.goodsList = new ArrayList<>();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * A null list becomes an empty one so getItemCount can call size without a check.
     */
    public void refreshAdapter(List<NormalResult.Goods> goodsList) {
        if (goodsList != null) {
            this.goodsList = goodsList;
        } else {
            this.goodsList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return new MyViewHolder(layoutInflater.inflate(R.layout.hrz_activity_normalcard_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final NormalResult.Goods goods = goodsList.get(position);
        Glide.with(mContext.getApplicationContext()).load(goods.getThumb()).into(holder.iv_img);
        holder.tv_detail.setText(goods.getName());
        holder.iv_rbutton.setTag(position);
        // Detach the previous row's listener before restoring the stored state, otherwise
        // setChecked on a recycled holder would fire the old callback with this position's state.
        holder.iv_rbutton.setOnCheckedChangeListener(null);
        holder.iv_rbutton.setChecked(mCheckStates.get(position, false));
        holder.iv_rbutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                // Any exception in this block is caught and dropped, so the steps after the
                // throwing one are skipped without notice.
                try {
                    // The tag set at bind time equals position, so mCheckStates and the listener
                    // use the same index.
                    int pos = (int) buttonView.getTag();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("ItemName", goods.getName());
                    Bundle bundle = new Bundle();
                    bundle.putString("ItemName", goods.getName());
                    if (isChecked) {
                        params.put("Checked", "true");
                        bundle.putString("Checked", "Checked");
                        mCheckStates.put(pos, true);
                        onItemClickListener.OnClickItem(goods.getGoodsid(), position, 0, true);
                    } else {
                        params.put("Checked", "false");
                        bundle.putString("Checked", "false");
                        mCheckStates.delete(pos);
                        // Unchecking zeroes both the stepper and the stored amount, and the
                        // listener receives 0 with false.
                        holder.mAmountView.setAmount();
                        goodsList.get(position).setAmount(0);
                        onItemClickListener.OnClickItem(goods.getGoodsid(), position, 0, false);
                    }
                    // The item name and flag go out twice, as a map and as a Bundle; the map holds
                    // "true"/"false" while the Bundle holds "Checked"/"false".
                    FirebaseLogUtils.putHasparamer(mContext, "Upgrade_SpecialGoodsList_Selected", params, bundle);
                } catch (Exception e) {

                }
            }
        });
        holder.mAmountView.setTag(position);
        holder.mAmountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                // Trace from an unchecked row stepped to 2: setChecked(true) fires the checkbox
                // callback, which stores the check and reports (0, true); then the amount is saved
                // and (2, true) is reported, so the listener ends on the real amount. Stepping
                // back to 0 reports (0, false) first and then the uncheck reports (0, false)
                // again.
                if (amount != 0) {
                    holder.iv_rbutton.setChecked(true);
                    goodsList.get(position).setAmount(amount);
                    onItemClickListener.OnClickItem(goods.getGoodsid(), position, amount, true);
                } else {
                    onItemClickListener.OnClickItem(goods.getGoodsid(), position, 0, false);
                    holder.iv_rbutton.setChecked(false);
                    goodsList.get(position).setAmount(0);
                }
            }
        });
        holder.mAmountView.setnewAmount(goodsList.get(position).getAmount());
        // Applies the stored checked state once more after the amount is restored, so the checkbox
        // ends the bind matching mCheckStates.
        holder.iv_rbutton.setChecked(mCheckStates.get(position, false));
    }

    /**
     * Receives amount 0 for checkbox changes and the stepper value for amount changes.
     */
    public interface OnItemClickListener {
        public void OnClickItem(int goodsid, int positon, int amount, boolean ischecked);
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private CheckBox iv_rbutton;
        private ImageView iv_img;
        private TextView tv_detail;
        private AmountView mAmountView;
        private RelativeLayout rl_parent;


        public MyViewHolder(View itemView) {
            super(itemView);
            rl_parent = (RelativeLayout) itemView.findViewById(R.id.rl_parent);
            iv_rbutton = (CheckBox) itemView.findViewById(R.id.iv_rbutton);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            tv_detail = (TextView) itemView.findViewById(R.id.tv_detail);
            mAmountView = (AmountView) itemView.findViewById(R.id.amount_view);

        }
    }
}
