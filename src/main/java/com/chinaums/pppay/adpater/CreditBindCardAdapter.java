/*
 * Renders a list of payment methods for a payment chooser: the account balance row, bank cards and
 * other media, each row drawn from one UserPayItemInfo. The constructor fixes the context of the
 * whole list: entry page, card in use, account balance and current payment medium. setSalesInfo
 * can later add per-card discounts and refresh the list. getView reuses rows through a holder,
 * fills logo, name, card tail, balance panel and discount label by payment medium, then applies
 * the selection marking last. A local balanceInsufficient flag links the two stages so a greyed
 * account row is not recoloured as selected.
 */
package com.chinaums.pppay.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.pppay.DialogPayActivity;
import com.chinaums.pppay.R;
import com.chinaums.pppay.WelcomeActivity;
import com.chinaums.pppay.model.SalesInfoForQuickPayItem;
import com.chinaums.pppay.model.UserPayItemInfo;
import com.chinaums.pppay.quickpay.DialogQuickPayActivity;
import com.chinaums.pppay.util.Common;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class CreditBindCardAdapter extends BaseAdapter {

	/**
	 * 列表数据内容
	 */
	private ArrayList<UserPayItemInfo> creditCardList;
	private Context mContext;

	/**
	 * Read once when the adapter is built; values "1", "2" and "5" choose how the account balance
	 * is checked in getView.
	 */
	private String FLAG_OFFLINE_OR_REMOTEQUICK = WelcomeActivity.FLAG_OFFLINE_OR_REMOTEQUICK;
	private String mUsedCard = "";
	/**
	 * Must not be null, because getView calls equals on it directly.
	 */
	private String mPageFrom = "";
	/**
	 * When not empty it must parse as a BigDecimal, since the balance checks build one from it.
	 */
	private String mAccBalance;
	private String mPaymentMedium;
	/**
	 * Keyed by card number; null means no row shows a discount.
	 */
	private HashMap<String, SalesInfoForQuickPayItem> salesInfoMap;

	/**
	 * @param creditCardList 支付方式数据列表
	 * @param pageFrom 判断从快捷支付的哪个界面进入
	 * @param usedCard  当前支付使用卡号
	 * @param accbalance 账户余额
	 * @param paymentMedium 当期支付方式
	 */
	public CreditBindCardAdapter(Context context,
								 ArrayList<UserPayItemInfo> creditCardList,
								 String pageFrom,
								 String usedCard,
								 String accbalance,
								 String paymentMedium) {
		this.mContext = context;
		this.creditCardList = creditCardList;
		this.mPageFrom = pageFrom;
		mUsedCard = usedCard;
		mAccBalance = accbalance;
		this.mPaymentMedium = paymentMedium;
	}

	/**
	 * A null or empty map clears the discounts without calling notifyDataSetChanged, so rows
	 * already drawn update only on the next refresh; a non-empty map is stored and redraws the
	 * list at once.
	 */
	public void setSalesInfo(HashMap<String, SalesInfoForQuickPayItem> salesInfoMap){
		if(salesInfoMap == null || salesInfoMap.isEmpty()){
			this.salesInfoMap = null;
		}else{
			this.salesInfoMap = salesInfoMap;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view draws nothing instead of failing.
		if (creditCardList == null || creditCardList.size() <= 0) {
			return 0;
		}
		return creditCardList.size();
	}

	@Override
	public Object getItem(int position) {
		// Assumes position is below getCount, so the list is not null here.
		return creditCardList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CreditCardHolder holder = null;
		// A new row is inflated and its holder stored in the tag; recycled rows take the holder
		// back and skip the view lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_bindcard_item, null);

			holder = new CreditCardHolder();
			holder.mBankLogo = (ImageView) convertView.findViewById(R.id.bindCard_banklogo);
			holder.tvBankNameAndType = (TextView) convertView.findViewById(R.id.bindCard_name_and_cardtype_tv);
			holder.tvCardTail = (TextView) convertView.findViewById(R.id.bindCard_tail_text);
			holder.LayBalanceAble = (LinearLayout) convertView.findViewById(R.id.bindCard_balance_able_lay);
			holder.tvBalanceAble = (TextView) convertView.findViewById(R.id.bindCard_balance_able);
			holder.ivChoice = (ImageView)convertView.findViewById(R.id.bindCard_item_arrow_img);
			holder.tvBindCardCoupon = (TextView)convertView.findViewById(R.id.bindCard_coupon_tv);

			convertView.setTag(holder);

		} else {
			holder = (CreditCardHolder) convertView.getTag();
		}
		// Recycled rows may still show a discount from a previous item, so the label is hidden
		// before each fill.
		holder.tvBindCardCoupon.setVisibility(View.GONE);
		VdsAgent.onSetViewVisibility(holder.tvBindCardCoupon, View.GONE);
		// Set only by the account row when its balance fails the check; read by the selection step
		// below.
		boolean balanceInsufficient = false;
		// 获取信息
		final String paymentMedium = creditCardList.get(position).paymentMedium;
		final String typeTemp = creditCardList.get(position).cardType;
		// Shortened with Common.getPreBankName using 4; the prepaid branch uses 6 instead.
		String bankNameTemp = Common.getPreBankName(creditCardList.get(position).bankName,4);

		// Medium "9" is account payment.
		if (!TextUtils.isEmpty(paymentMedium) && paymentMedium.equals("9")) {
			/**
			 * 账户支付
			 */
			holder.mBankLogo.setVisibility(View.VISIBLE);
			holder.mBankLogo.setImageResource(R.drawable.qmf_icon);
			holder.tvBankNameAndType.setText(mContext.getResources().getString(R.string.ppplugin_accountpay_prompt));

			// For flag "2" or "5", or when opened from DialogQuickPayActivity, the balance is
			// compared with the order amount in WelcomeActivity.mAmount. Balance "50.00" against
			// amount "100" gives compareTo -1, so the row turns grey and the balance panel shows;
			// "100" against "100" gives 0 and the row stays normal.
			if((FLAG_OFFLINE_OR_REMOTEQUICK.equals("2")
					||FLAG_OFFLINE_OR_REMOTEQUICK.equals("5")
					||mPageFrom.equals(DialogQuickPayActivity.class.getSimpleName()))
					&& !Common.isNullOrEmpty(mAccBalance)){ //账户余额不足订单金额时置灰
				String temp = "(¥"+ Common.moneyTran(mAccBalance,1)+")";
				holder.tvCardTail.setText(temp);
				if(new BigDecimal(mAccBalance).compareTo(new BigDecimal(WelcomeActivity.mAmount)) == -1){
					balanceInsufficient = true;
					holder.tvBankNameAndType.setTextColor(mContext.getResources().getColor(R.color.gray));
					holder.tvCardTail.setTextColor(mContext.getResources().getColor(R.color.gray));
					holder.LayBalanceAble.setVisibility(View.VISIBLE);
					VdsAgent.onSetViewVisibility(holder.LayBalanceAble, View.VISIBLE);
				}else {
					holder.tvBankNameAndType
							.setTextColor(mContext.getResources().getColor(R.color.public_color_textcolor_gray_one));
					holder.tvCardTail
							.setTextColor(mContext.getResources().getColor(R.color.public_color_textcolor_gray_one));
					holder.LayBalanceAble.setVisibility(View.GONE);
					VdsAgent.onSetViewVisibility(holder.LayBalanceAble, View.GONE);
				}

				// The discount is looked up by this row's card number and shown as "优惠" plus the
				// amount formatted by Common.moneyTran.
				if(salesInfoMap != null && salesInfoMap.containsKey(creditCardList.get(position).cardNum)){
					SalesInfoForQuickPayItem salesInfoForQuickPayItem = salesInfoMap.get(creditCardList.get(position).cardNum);
					String accBalance = Common.moneyTran(salesInfoForQuickPayItem.discountAmt,1);
					holder.tvBindCardCoupon.setText("优惠"+accBalance+"元");
					holder.tvBindCardCoupon.setVisibility(View.VISIBLE);
					VdsAgent.onSetViewVisibility(holder.tvBindCardCoupon, View.VISIBLE);
				}else{
					holder.tvBindCardCoupon.setVisibility(View.GONE);
					VdsAgent.onSetViewVisibility(holder.tvBindCardCoupon, View.GONE);
				}
			}
			else if(!Common.isNullOrEmpty(mAccBalance) && FLAG_OFFLINE_OR_REMOTEQUICK.equals("1")){
				String temp = "(¥"+ Common.moneyTran(mAccBalance,1)+")";
				holder.tvCardTail.setText(temp);
				if(new BigDecimal(mAccBalance).compareTo(new BigDecimal(0)) != 1){
					balanceInsufficient = true;
					holder.tvBankNameAndType.setTextColor(mContext.getResources().getColor(R.color.gray));
					holder.tvCardTail.setTextColor(mContext.getResources().getColor(R.color.gray));
					holder.LayBalanceAble.setVisibility(View.VISIBLE);
					VdsAgent.onSetViewVisibility(holder.LayBalanceAble, View.VISIBLE);
				}else {
					holder.tvBankNameAndType.setTextColor(mContext.getResources().getColor(R.color.public_color_textcolor_gray_one));
					holder.tvCardTail.setTextColor(mContext.getResources().getColor(R.color.public_color_textcolor_gray_one));
					holder.LayBalanceAble.setVisibility(View.GONE);
					VdsAgent.onSetViewVisibility(holder.LayBalanceAble, View.GONE);
				}
			}else if(mPageFrom.equals(DialogPayActivity.class.getSimpleName())){
				holder.tvCardTail.setText("");
			}else if(!TextUtils.isEmpty(mAccBalance)) {
				holder.tvCardTail.setText("(¥"+Common.moneyTran(mAccBalance,1)+")");
			}else {
				holder.tvCardTail.setText("");
			}
		}
		else {
			// Card rows reset both texts to the default colour first, since a recycled row may
			// have been greyed.
			holder.tvBankNameAndType.setTextColor(mContext.getResources().getColor(R.color.public_color_textcolor_gray_one));
			holder.tvCardTail.setTextColor(mContext.getResources().getColor(R.color.public_color_textcolor_gray_one));
			// Medium "7" shows no logo, only the name plus the last four digits when
			// Common.getCardTail4Nums returns any.
			if (!TextUtils.isEmpty(paymentMedium) &&  "7".equals(paymentMedium)) {
				holder.mBankLogo.setVisibility(View.GONE);
				holder.LayBalanceAble.setVisibility(View.GONE);
				VdsAgent.onSetViewVisibility(holder.LayBalanceAble, View.GONE);
				String cardTail4num = "";
				if (!Common.isNullOrEmpty(Common.getCardTail4Nums(creditCardList.get(position).cardNum))) {
					cardTail4num = "(" + Common.getCardTail4Nums(creditCardList.get(position).cardNum) + ")";
				}
				holder.tvBankNameAndType.setText(bankNameTemp + cardTail4num);
				holder.tvCardTail.setText("");

			} else if (!TextUtils.isEmpty(paymentMedium) && "8".equals(paymentMedium )) {
				//支付方式为全民花
				if (bankNameTemp.indexOf("全民花") != -1){
					holder.mBankLogo.setVisibility(View.VISIBLE);
					holder.mBankLogo.setImageResource(R.drawable.bankimg_quanminhua);
				} else{
					holder.mBankLogo.setVisibility(View.GONE);
				}

				holder.LayBalanceAble.setVisibility(View.GONE);
				VdsAgent.onSetViewVisibility(holder.LayBalanceAble, View.GONE);
				holder.tvBankNameAndType.setText(bankNameTemp);
				holder.tvCardTail.setText("");

			} else if (!TextUtils.isEmpty(paymentMedium) && "6".equals(paymentMedium)) {
				//支付方式是预付金
				holder.mBankLogo.setVisibility(View.GONE);
				holder.LayBalanceAble.setVisibility(View.GONE);
				VdsAgent.onSetViewVisibility(holder.LayBalanceAble, View.GONE);
				// Same layout as medium "7", but the name comes from Common.getPreBankName with 6
				// instead of 4.
				String bankName = Common.getPreBankName(creditCardList.get(position).bankName,6);

				String cardTail4num = "";
				if (!Common.isNullOrEmpty(Common.getCardTail4Nums(creditCardList.get(position).cardNum))) {
					cardTail4num = "(" + Common.getCardTail4Nums(creditCardList.get(position).cardNum) + ")";
				}
				holder.tvBankNameAndType.setText(bankName + cardTail4num);
				holder.tvCardTail.setText("");

			} else{
				// Ordinary bank cards get a logo from Common.getBankImg by name, or the default
				// logo when the name is empty.
				holder.mBankLogo.setVisibility(View.VISIBLE);
				if (TextUtils.isEmpty(bankNameTemp))
					holder.mBankLogo.setImageResource(R.drawable.bank_logo_default);
				else
					holder.mBankLogo.setImageResource(Common.getBankImg(bankNameTemp));

				holder.LayBalanceAble.setVisibility(View.GONE);
				VdsAgent.onSetViewVisibility(holder.LayBalanceAble, View.GONE);

				String cardTail4num = "";
				if (!Common.isNullOrEmpty(Common.getCardTail4Nums(creditCardList.get(position).cardNum))) {
					cardTail4num = "(" + Common.getCardTail4Nums(creditCardList.get(position).cardNum) + ")";
				}

				// cardType must not be null here. "1" or "c" adds the credit label, "0" or "d" the
				// debit label, and "8" adds "全民花" to the name.
				if (typeTemp.equals("1") || typeTemp.equalsIgnoreCase("c"))
					holder.tvBankNameAndType.setText(bankNameTemp+ mContext.getResources().getString(R.string.ppplugin_add_card_supportcard_credit) + cardTail4num);
				else if (typeTemp.equals("0") || typeTemp.equalsIgnoreCase("d"))
					holder.tvBankNameAndType.setText(bankNameTemp +
							mContext.getResources().getString(R.string.ppplugin_add_card_supportcard_debit) + cardTail4num);
				else if(typeTemp.equals("8")){
					holder.tvBankNameAndType.setText(bankNameTemp+"全民花"+cardTail4num);
				}

				if(salesInfoMap != null && salesInfoMap.containsKey(creditCardList.get(position).cardNum)){
					SalesInfoForQuickPayItem salesInfoForQuickPayItem = salesInfoMap.get(creditCardList.get(position).cardNum);
					String accBalance = Common.moneyTran(salesInfoForQuickPayItem.discountAmt,1);
					holder.tvBindCardCoupon.setText("优惠"+accBalance+"元");
					holder.tvBindCardCoupon.setVisibility(View.VISIBLE);
					VdsAgent.onSetViewVisibility(holder.tvBindCardCoupon, View.VISIBLE);
				}else{
					holder.tvBindCardCoupon.setVisibility(View.GONE);
					VdsAgent.onSetViewVisibility(holder.tvBindCardCoupon, View.GONE);
				}

				holder.tvCardTail.setText("");
			}
		}
		// 设置选中
		if (!TextUtils.isEmpty(paymentMedium) && paymentMedium.equals(mPaymentMedium)) {
			// The account row gets the check mark but turns red only when its balance passed, so
			// an insufficient row keeps its grey.
			if(paymentMedium.equals("9")){
				// 账户支付
				holder.ivChoice.setImageResource(R.drawable.pos_zhifufangshi_choice);
				holder.ivChoice.setVisibility(View.VISIBLE);
				if (!balanceInsufficient) {
					holder.tvBankNameAndType.setTextColor(mContext.getResources().getColor(R.color.btn_text_red));
					holder.tvCardTail.setTextColor(mContext.getResources().getColor(R.color.btn_text_red));
				}

			}else {
				// Among non-account rows of the chosen medium, only the one whose card number
				// equals mUsedCard is marked, and only its name turns red; cardNum must not be
				// null.
				if (creditCardList.get(position).cardNum.equals(mUsedCard)) {
					holder.ivChoice.setImageResource(R.drawable.pos_zhifufangshi_choice);
					holder.ivChoice.setVisibility(View.VISIBLE);
					holder.tvBankNameAndType.setTextColor(mContext.getResources().getColor(R.color.btn_text_red));
				} else {
					holder.ivChoice.setVisibility(View.GONE);
					holder.tvBankNameAndType.setTextColor(mContext.getResources().getColor(R.color.black_282626));
				}
			}
		}else {
			// Unselected rows hide the mark and go black, except an account row already greyed for
			// low balance.
			holder.ivChoice.setVisibility(View.GONE);
			if (!balanceInsufficient) {
				holder.tvBankNameAndType.setTextColor(mContext.getResources().getColor(R.color.black_282626));
				holder.tvCardTail.setTextColor(mContext.getResources().getColor(R.color.black_282626));
			}
		}

		return convertView;
	}

	/**
	 * Caches one row's child views so findViewById runs only when a row is inflated.
	 */
	class CreditCardHolder {
		ImageView mBankLogo;			//bank图像标识
		TextView tvBankNameAndType;		//银行名称及卡类型
		ImageView ivChoice;				//选择标记
		TextView tvCardTail;			//卡尾部分
		LinearLayout LayBalanceAble;	//可用余额部分
		TextView tvBalanceAble;			//可用余额
		/**
		 * Discount label; hidden at the start of every fill and shown only when the row's card
		 * number has an entry in salesInfoMap.
		 */
		TextView tvBindCardCoupon;
	}
}
