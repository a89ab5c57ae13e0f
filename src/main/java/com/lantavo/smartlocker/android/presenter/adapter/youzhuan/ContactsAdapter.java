/*
 * Lists address-book contacts with a display name, the stored contact name and an invite button
 * that is enabled only for contacts not yet registered. MBaseAdapter supplies mInflater, mContext
 * and getData, and calls onCreateViewHolder and onBindViewHolder. Pressing the button opens a
 * confirmation dialog. Confirming sends the app's share text by SMS to the contact's number, with
 * a pending broadcast to SendSmsReceiver carrying that number.
 */
package com.lantavo.smartlocker.android.presenter.adapter.youzhuan;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.entity.youzhuan.Contact;
import com.lantavo.smartlocker.android.presenter.BaseApplication;
import com.lantavo.smartlocker.android.presenter.activity.BaseActivity;
import com.lantavo.smartlocker.android.presenter.adapter.BaseViewHolder;
import com.lantavo.smartlocker.android.presenter.adapter.MBaseAdapter;
import com.lantavo.smartlocker.android.presenter.fragment.dialog.CommonPromptDialogFragment;
import com.lantavo.smartlocker.android.presenter.pager.SnsShare;
import com.lantavo.smartlocker.android.receiver.SendSmsReceiver;
import com.lantavo.smartlocker.android.utils.PhoneAndPasswordCheckUtil;
import com.lantavo.util.info.android.ContactsUtil;
import com.lantavo.zchat.utils.ViewUtil;

public class ContactsAdapter extends MBaseAdapter<Contact, ContactsAdapter.ViewHolder> {


    public ContactsAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(int position, ViewGroup parant) {
        // Inflated without a parent; the holder looks up its child views itself.
        return new ViewHolder(mInflater.inflate(R.layout.item_contacts, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The bound contact is stored in the holder so that a later click acts on the row's
        // current contact.
        holder.setData(this.getData(position));
    }


    public class ViewHolder extends BaseViewHolder implements View.OnClickListener{
        /**
         * Field initializers run right after super(itemView) returns, so these lookups happen once
         * the base holder has its view.
         */
        public TextView vName = (TextView) findViewById(R.id.name);
        public TextView vContact = (TextView) findViewById(R.id.contact);
        public TextView vRemind = (TextView) findViewById(R.id.remind);
        public Contact data;

        public ViewHolder(View itemView) {
            super(itemView);
            // Only the invite button is wired to this holder's onClick; tapping elsewhere in the
            // row does nothing here.
            ViewUtil.setClicks(this, vRemind);
        }




        public void setData(Contact data) {
            this.data = data;
            String nickname = data.getNickname();
            // A null or empty nickname falls back to the contact's number as returned by
            // getMosaicPhone.
            if(TextUtils.isEmpty(nickname)){
                nickname = PhoneAndPasswordCheckUtil.getMosaicPhone(data.getAddressNumber());
            }else{
                nickname = data.getNickname();
            }
            vName.setText(nickname);
            // A null address name is shown as blank text instead of being passed to setText.
            vContact.setText(data.getAddressName() == null ? "" : data.getAddressName());
            vRemind.setEnabled(!data.isHasRegistered()); //未注册，链接可用
            // Label and enabled state both come from isHasRegistered, so a registered contact
            // shows a disabled button.
            vRemind.setText(data.isHasRegistered() ? "已注册":"邀请TA");
        }

        /**
         * Kept as a field so the cancel and confirm callbacks can dismiss it; each click replaces
         * it with a new dialog.
         */
        CommonPromptDialogFragment commonPromptDialogFragment;
        @Override
        public void onClick(View v) {
            if (data != null) {
                // mContext must be a BaseActivity, or the cast throws. The confirm callback uses
                // the contact captured at click time, so a holder rebound while the dialog is open
                // still invites the contact named in the dialog.
                final Contact contact = data;
                commonPromptDialogFragment = CommonPromptDialogFragment.getInstance((BaseActivity)mContext).setTitleText("确认给" + contact.getAddressName() + "发送邀请注册短信吗？").setCancelText("取消").setConfirmText("确认").setOnClickCancelListener(new CommonPromptDialogFragment.OnClickCancelListener() {
                    @Override
                    public void cancel() {
                        commonPromptDialogFragment.dismiss();
                    }
                }).setOnClickConfirmListener(new CommonPromptDialogFragment.OnClickConfirmListener() {
                    @Override
                    public void confirm() {
                        sendSms(contact.getAddressNumber());
                        commonPromptDialogFragment.dismiss();
                    }
                });

                Bundle arguments = new Bundle();
                arguments.putInt("dialog_type", 1);
                commonPromptDialogFragment.setArguments(arguments);
                // Shown through the activity's support fragment manager, which again requires
                // mContext to be a BaseActivity.
                commonPromptDialogFragment.show(((BaseActivity)mContext).getSupportFragmentManager(), "prompt_dialog");
            }

        }
    }

    /**
     * Sends the invite to one number and attaches a pending broadcast that carries that number to
     * SendSmsReceiver.
     */
    private void sendSms(String phone){
        //邀请注册
        Intent intent = new Intent(mContext, SendSmsReceiver.class);
        intent.putExtra("PHONE_NUMBER", phone);
        // With FLAG_UPDATE_CURRENT, an existing matching PendingIntent for request code 1235 has
        // its extras replaced, so it carries the most recent phone number.
        PendingIntent sentIntent = PendingIntent.getBroadcast(BaseApplication.getContext(), 1234 + 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // mContext is cast to Activity here, so the adapter must be built with an Activity
        // context.
        ContactsUtil.sendSms((Activity) mContext,phone, 1234, SnsShare.getSmsShareContent(), sentIntent);
    }
}
