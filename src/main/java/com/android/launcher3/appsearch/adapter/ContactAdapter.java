/*
 * Shows a vertical list of contacts inside the search page, one row per ContactModel, with a round
 * avatar, a name, an SMS button and a divider. setData replaces the whole list and redraws it.
 * Each row's holder keeps the contact it was last bound to, and clicks on that row act on that
 * contact. A tap on the SMS button opens a message to the contact's phone number. Any other tap on
 * the row opens the contact's entry. Clicks also log an action event against the "search_page"
 * screen.
 */
package com.android.launcher3.appsearch.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.Launcher;
import com.android.launcher3.appsearch.TextDrawable;
import app.util.TypefaceCache;
import com.norravo.searchmodel.contact.ContactModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.quaravex.eventlog.lib.common.EventScreen;
import com.yalantis.ucrop.R;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder> implements EventScreen {

    /**
     * Serves as the Context for inflation, Glide, the typeface and the started activities.
     */
    private Launcher mLauncher;
    private final List<ContactModel> mData;
    /**
     * The launcher's icon size in pixels, read once when the adapter is built; every avatar is
     * sized to this square.
     */
    int cellHeight;

    @Override
    public Context getContext() {
        return mLauncher;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public String getScreen() {
        return "search_page";
    }

    public ContactAdapter(Launcher launcher) {
        mLauncher = launcher;
        // Owned by the adapter and filled only through setData, so callers never share this list.
        mData = new ArrayList<>(0);
        cellHeight = mLauncher.getDeviceProfile().getIconSizePx();
    }

    /**
     * Lets the inner holder reach the outer adapter's launcher.
     */
    static Launcher getLauncher(ContactAdapter adapter) {
        return adapter.mLauncher;
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list do
     * not show until setData is called again.
     */
    public void setData(List<ContactModel> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ContactViewHolder holder, int position) {
        holder.bindContact(mData.get(position));
        // Hides the divider only under the last row: with 3 contacts, positions 0 and 1 show one
        // and position 2 does not.
        holder.setDividerVisible(position != mData.size() - 1);
    }

    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contactView = LayoutInflater.from(mLauncher).inflate(R.layout.item_contact_layout, parent, false);

        ViewGroup.LayoutParams params = contactView.getLayoutParams();
        // Inflating with the parent gives the view layout params, so they exist here and can have
        // their height overridden.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        return new ContactViewHolder(contactView);
    }

    class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView avatarView;
        ImageView callButton;
        ImageView smsButton;
        TextView nameView;
        ContactModel contact;
        View divider;

        public ContactViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar);
            callButton = itemView.findViewById(R.id.call);
            smsButton = itemView.findViewById(R.id.sms);
            nameView = itemView.findViewById(R.id.contact_name);
            divider = itemView.findViewById(R.id.divider);

            avatarView.getLayoutParams().width = cellHeight;
            avatarView.getLayoutParams().height = cellHeight;

            itemView.setOnClickListener(this);
            smsButton.setOnClickListener(this);
        }

        public void call(Context context, String contactId) {
            pushActionEvent("click", "call");
            try {
                Intent callIntent = new Intent(Intent.ACTION_VIEW);
                // Appends the contact id to the contacts content URI and views that entry; it does
                // not start a phone call.
                callIntent.setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(contactId)));
                context.startActivity(callIntent);

            } catch (Exception callException) {
                // Any failure to start the activity, such as no app handling the intent, is logged
                // and the click does nothing.
                Log.e("actionCall", callException.toString());
            }
        }

        public void sendSms(Context context, String phoneNumber) {
            pushActionEvent("click", "sms");
            try {
                Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                // Builds an "sms:" URI from the raw phone number so a messaging app opens
                // addressed to it.
                smsIntent.setData(Uri.parse("sms:" + phoneNumber));
                context.startActivity(smsIntent);

            } catch (Exception smsException) {
                Log.e("actionSms", smsException.toString());
            }
        }

        public void bindContact(ContactModel contact) {
            this.contact = contact;
            nameView.setText(contact.getTitle());

            // A null or empty photo URL selects a lettered avatar: the title's first character,
            // upper-cased, in white on a light gray circle.
            if (this.contact.getPhotoUrl() == null || this.contact.getPhotoUrl().isEmpty()) {
                TextDrawable drawable = TextDrawable.builder()
                        .beginConfig()
                        .textColor(Color.WHITE)
                        .useFont(TypefaceCache.getInstance().loadTypeface(getLauncher(ContactAdapter.this), com.calranix.banner.R.font.sfpro_regular))
                        .toUpperCase()
                        .endConfig()
                        .buildRound(String.valueOf(contact.getTitle().charAt(0)), Color.LTGRAY);
                // Clears any Glide load still pending on this recycled view so a late photo cannot
                // replace the letter avatar.
                Glide.with(getLauncher(ContactAdapter.this)).clear(avatarView);
                avatarView.setImageDrawable(drawable);
            } else {
                RequestOptions requestOptions = new RequestOptions().transform(new CircleCrop());
                Glide.with(getLauncher(ContactAdapter.this)).load(contact.getPhotoUrl()).apply(requestOptions).into(avatarView);
            }
        }

        public void setDividerVisible(boolean visible) {
            // INVISIBLE keeps the divider's space, so every row has the same height.
            divider.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public void onClick(View v) {
            // Clicks that arrive before any bind have no contact to act on and are ignored.
            if (contact == null) {
                return;
            }
            if (v.getId() != R.id.sms) {
                call(getLauncher(ContactAdapter.this), contact.getContactId());
            } else {
                sendSms(getLauncher(ContactAdapter.this), contact.getPhoneNumber());
            }
        }
    }
}
