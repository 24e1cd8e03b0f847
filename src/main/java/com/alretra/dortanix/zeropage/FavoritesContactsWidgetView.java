/*
 * Shows starred contacts as a widget card: the first four go in a four-column grid, and the rest
 * go in a second grid shown by a more button that toggles an expandable section. On each attach it
 * checks READ_CONTACTS. Without the permission it shows an error message and a request button.
 * With it, it registers a content observer and, if nothing is loaded yet, schedules a load. A load
 * runs GetFavoriteContacts on the thread pool to query starred contacts and their phone numbers,
 * then refills both shared lists and adapters on the UI thread a second later. Tapping a contact
 * opens the dialer.
 */
package com.alretra.dortanix.zeropage;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.ContactsContract;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alretra.dortanix.R;
import com.alretra.dortanix.widget.BlurConstraintLayoutWidget;
import com.alretra.dortanix.widget.ExpandableLayout;
import com.alretra.dortanix.widget.TextViewCustomFont;
import com.alretra.dortanix.zeropage.controller.FavoritesAdapter;
import com.alretra.dortanix.zeropage.model.ContactInfo;

import java.util.ArrayList;

public class FavoritesContactsWidgetView extends BlurConstraintLayoutWidget
    implements FavoritesAdapter.ContactItemEventListener, View.OnClickListener {
  private ImageView btnMore;
  private FavoritesAdapter favoritesAdapterOne, favoritesAdapterAll;
  private RecyclerView recyclerViewContactsOne, recyclerViewContactsAll;
  private ArrayList<ContactInfo> arrFavoriteOne, arrFavoriteAll;
  /**
   * Flipped only in onClick; it selects the forward or the revert animation for the more button.
   */
  private boolean isShowMore;
  private ExpandableLayout mContent;
  private ContentObserver favoriteContactObserver;

  /**
   * Shared by the observer and the attach logic. removeCallbacksAndMessages(null) clears every
   * pending load on it, so repeated triggers collapse into one load.
   */
  public Handler mHandler;
  public Runnable loadDataRunable;

  private TextView contactErrMsg;

  private TextViewCustomFont btnRequestPermission;

  public FavoritesContactsWidgetView(Context context) {
    this(context, null);
  }

  public FavoritesContactsWidgetView(Context context, AttributeSet attr) {
    this(context, attr, 0);
  }

  public FavoritesContactsWidgetView(Context context, AttributeSet attr, int defStyleAttr) {
    super(context, attr, defStyleAttr);
  }

  /**
   * Clears any existing children and detaches from a parent before inflating, so repeated calls do
   * not stack layouts. It then wires both buttons, sets up two four-column grids with their own
   * adapters, and creates the debounced loader and the observer.
   */
  @Override
  public void initView(Context context) {
    super.initView(context);
    setupType(1);
    // Failures while clearing or detaching are swallowed, so inflation below still runs.
    try {
      removeAllViews();

      if(getParent() != null)
        ((ViewGroup)getParent()).removeView(this);
    }
    catch (Throwable e) {

    }
    LayoutInflater.from(mContext).inflate(R.layout.favorite_contacts_widget, this, true);
    recyclerViewContactsOne = findViewById(R.id.suggestion_one);
    recyclerViewContactsAll = findViewById(R.id.suggestion_all);
    mContent = findViewById(R.id.expandable);
    mHeader = findViewById(R.id.header_widget_layout);
    mContainer = findViewById(R.id.expandable_layout);
    btnMore = findViewById(R.id.more_button);
    btnMore.setOnClickListener(this);
    contactErrMsg = findViewById(R.id.contact_error);
    btnRequestPermission = findViewById(R.id.button_request_contact_permission);
    btnRequestPermission.setOnClickListener(this::onClick);

    recyclerViewContactsOne.setLayoutManager(new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false));
    recyclerViewContactsAll.setLayoutManager(new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false));

    // The adapters receive these same list objects; later loads clear and refill them in place
    // rather than replacing them.
    arrFavoriteOne = new ArrayList<>();
    arrFavoriteAll = new ArrayList<>();
    favoritesAdapterOne = new FavoritesAdapter(mLauncher, arrFavoriteOne, this, isDark);
    favoritesAdapterAll = new FavoritesAdapter(mLauncher, arrFavoriteAll, this, isDark);

    recyclerViewContactsOne.setAdapter(favoritesAdapterOne);
    recyclerViewContactsAll.setAdapter(favoritesAdapterAll);

    mHandler = new Handler();
    loadDataRunable = this::getFavoriteContacts;

    // Each change cancels any pending load and schedules a new one 1000 ms out. For example, three
    // changes 200 ms apart cause one load about 1000 ms after the third.
    favoriteContactObserver = new ContentObserver(new Handler()) {
      @Override
      public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(loadDataRunable, 1000);
      }
    };
    // Must run last, because updateBg dereferences both adapters and btnMore, which are assigned
    // only above.
    updateBg();
  }

  /**
   * Runs on every attach. The observer is registered only when the permission is held; otherwise
   * only the error views are shown.
   */
  private void initViewOnAttach() {
    if(checkPermission()) {
      contactErrMsg.setVisibility(GONE);
      btnRequestPermission.setVisibility(GONE);
      mLauncher.getContentResolver().registerContentObserver(
          ContactsContract.Contacts.CONTENT_STREQUENT_URI,
          true,
          favoriteContactObserver);
      // Loads only while the top list is empty, so reattaching with data already shown does not
      // reload. Observer changes still trigger reloads.
      if (arrFavoriteOne != null && arrFavoriteOne.size() <= 0) {
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(loadDataRunable, 1000);
      }
    }
    else {
      contactErrMsg.setVisibility(VISIBLE);
      btnRequestPermission.setVisibility(VISIBLE);
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    initViewOnAttach();
  }

  @Override
  protected void onDetachedFromWindow() {
    // Any exception from unregistering the observer is ignored.
    super.onDetachedFromWindow();
    try {
      mLauncher.getContentResolver().unregisterContentObserver(favoriteContactObserver);
    }
    catch (Exception e) {

    }
  }

  @Override
  public void onClick(View v) {
    // The more button toggles isShowMore, plays the matching animation and toggles the expandable
    // section. The permission button asks for READ_CONTACTS with request code 17.
    switch (v.getId()) {
      case R.id.more_button:
        isShowMore = !isShowMore;
        if(isShowMore) {
          btnMore.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.more_animate));
        } else {
          btnMore.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.more_revert_animation));
        }
        mContent.callExpanded();
        break;
      case R.id.button_request_contact_permission:
        ActivityCompat.requestPermissions(mLauncher, new String[]{Manifest.permission.READ_CONTACTS}, 17);
        break;
    }
  }

  /**
   * Target of loadDataRunable; it rechecks the permission because it runs later than it was
   * scheduled. Without the permission it hides the top grid and shows the error and request button
   * instead of querying.
   */
  public void getFavoriteContacts() {
    if(checkPermission()) {
      new GetFavoriteContacts().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    else {
      contactErrMsg.setVisibility(VISIBLE);
      btnRequestPermission.setVisibility(VISIBLE);
      recyclerViewContactsOne.setVisibility(INVISIBLE);
    }
  }

  @Override
  public void onContactItemClickListener(ContactInfo contactInfo) {
    try {
      Intent intent = new Intent(Intent.ACTION_DIAL);
      intent.setData(Uri.parse("tel:" + contactInfo.getPhoneNumber()));
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      mLauncher.startActivity(intent);
    }
    catch (Exception e) {
      Intent intent = new Intent(Intent.ACTION_DIAL);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      mLauncher.startActivity(intent);
    }
  }

  /**
   * doInBackground fills task-local lists on a pool thread. The shared lists are replaced on the UI
   * thread, just before the adapters receive them, after onPostExecute.
   */
  public class GetFavoriteContacts extends AsyncTask<Void, Void, Integer> {
    private final ArrayList<ContactInfo> favoriteOne = new ArrayList<>();
    private final ArrayList<ContactInfo> favoriteAll = new ArrayList<>();

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
    }

    @Override
    protected Integer doInBackground(Void... voids) {
      //check if permission to read contacts is granted
      int permissionCheck = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS);

      // Returns 0 with both lists empty, so publishing clears both grids and hides the more
      // button.
      if (permissionCheck != PackageManager.PERMISSION_GRANTED)
        return 0;

      // Counts the starred contacts read; it decides which list each contact joins and becomes the
      // task's result.
      int index = 0;
      final Uri contactsUri = ContactsContract.Contacts.CONTENT_URI;
      String[] projection = new String[]{
          ContactsContract.Contacts._ID,
          ContactsContract.Contacts.DISPLAY_NAME,
          ContactsContract.Contacts.STARRED,
          ContactsContract.Contacts.PHOTO_URI
      };
      // Only rows whose STARRED column is 1 are returned; a null cursor skips the loop and yields
      // 0.
      final Cursor cur = mContext.getContentResolver().query(contactsUri, projection, ContactsContract.Contacts.STARRED + "='1'", null, null);
      while (cur != null && cur.moveToNext()) {
        String id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
        String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
        String photoUri = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.PHOTO_URI));
        String phoneNumber = null;
        // Per-contact phone lookup by CONTACT_ID. With several numbers the loop keeps the last
        // row's number; with none, phoneNumber stays null.
        final Cursor phones = mContext.getContentResolver().query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
        while (phones != null && phones.moveToNext()) {
          phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
        }
        if (phones != null) {
          phones.close();
        }

        index++;
        ContactInfo model = new ContactInfo(name, photoUri, phoneNumber);
        // The first four contacts go to the top grid and the rest to the expanded grid. For
        // example, six starred contacts give four and two, with result 6.
        if (index <= 4) {
          favoriteOne.add(model);
        } else {
          favoriteAll.add(model);
        }
      }
      if (cur != null) {
        cur.close();
      }
      return index;
    }

    @Override
    protected void onPostExecute(Integer result) {
      super.onPostExecute(result);
      // View.postDelayed runs this on the UI thread after 1000 ms. Any exception while updating is
      // printed and swallowed.
      postDelayed(() -> {
        try {
          arrFavoriteOne.clear();
          arrFavoriteOne.addAll(favoriteOne);
          arrFavoriteAll.clear();
          arrFavoriteAll.addAll(favoriteAll);
          favoritesAdapterOne.updateData(arrFavoriteOne);
          favoritesAdapterAll.updateData(arrFavoriteAll);
          // Shows the more button only when there are contacts beyond the top four: a result of 6
          // shows it, and 4 hides it.
          if (result > 4) {
            btnMore.setVisibility(VISIBLE);
          } else {
            btnMore.setVisibility(GONE);
          }
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }, 1000);
    }
  }

  /**
   * Checked fresh on each call, so a permission granted or revoked at runtime takes effect on the
   * next attach or load.
   */
  public boolean checkPermission() {
    return ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
  }

  @Override
  public void updateBg() {
    super.updateBg();
    favoritesAdapterOne.updateTextColor(isDark);
    favoritesAdapterAll.updateTextColor(isDark);
    btnMore.setColorFilter(isDark ? Color.argb(255, 255, 255, 255) : Color.argb(255, 0, 0, 0));
  }
}
