/*
 * Reads the phone's contacts, shows them in a filterable list and returns the tapped contact to
 * the caller under the key "contactsInfo". initViews styles the header, installs the search
 * watcher and the adapter, then requests contact permission. onStart2 reads contacts in
 * doInBackground and passes them to showContacts, which refills the shared contacts list the
 * adapter was built on. Typing in the search box runs the adapter's filter with the trimmed text,
 * or with an empty string when the trimmed text is empty.
 */
package com.tx.txalmanac.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;

import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.task.BackgroundTask;
import com.tx.txalmanac.R;
import com.tx.txalmanac.adapter.ContactAdapter;
import com.tx.txalmanac.bean.ContactsInfo;
import com.tx.txalmanac.permission.ContactPermissionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * desc 选择联系人
 */
public class SelectContactActivity extends ContactRequestPermissionActivity {

    @BindView(R.id.et_search_contact)
    EditText mEtSearch;
    @BindView(R.id.lv)
    ListView mLv;
    ContactAdapter adapter;
    /**
     * Shared with the adapter. It is cleared and refilled in place so notifyDataSetChanged shows
     * the new data.
     */
    List<ContactsInfo> contacts=new ArrayList<> ();
    @BindView(R.id.line)
    View mLine;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_contact;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }


    @Override
    public void onStart2() {
        super.onStart2();
        // readPhoneContacts runs in doInBackground, and its list is handed to showContacts in
        // onPostExecute.
        ThreadUtils.execute(new BackgroundTask<Integer, Object> () {
            @Override
            public Object doInBackground(Integer param) {
                return loadContacts (param);
            }

            @Override
            public void onPostExecute(Object result) {
                showContacts ((List<ContactsInfo>) result);
            }

            public List<ContactsInfo> loadContacts(Integer param) {
                List<ContactsInfo> contactsInfos = readPhoneContacts ();
                return contactsInfos;
            }

            public void showContacts(List<ContactsInfo> result) {
                contacts.clear ();
                contacts.addAll (result);
                // An empty result still clears the list, and the toast says no contacts were
                // found.
                if (contacts.size () == 0) {
                    ToastUtils.show (SelectContactActivity.this, "未获取到联系人");
                }
                // Guarded because the adapter is only created in initViews.
                if (adapter != null) {
                    adapter.notifyDataSetChanged ();
                }

            }
        });
    }

    @Override
    public void initViews() {

        mTvTitle.setText ("选择联系人");
        mTvTitle.setTextColor (Color.WHITE);
        mLayoutHeader.setBackgroundColor (getResources ().getColor (R.color.theme_color));
        mLine.setBackgroundColor (getResources ().getColor (R.color.theme_color));
        mIvClose.setImageResource (R.mipmap.ic_back_white);

        mEtSearch.addTextChangedListener (new TextWatcher () {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Input made only of whitespace trims to empty and is filtered as "".
                String temp = s.toString ().trim ();
                if(TextUtils.isEmpty (temp)){
                    adapter.getFilter ().filter("");
                }else{
                    adapter.getFilter ().filter(temp);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


      // The ListView's own text filter is off; filtering goes through the adapter's Filter, driven
      // by the search box.
      mLv.setTextFilterEnabled(false);
                adapter = new ContactAdapter(contacts);
                mLv.setAdapter(adapter);
                mLv.setOnItemClickListener(new AdapterView.OnItemClickListener () {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent();
                        // The contact is read from the adapter at the clicked position, not from
                        // the contacts field, and returned with RESULT_OK.
                        intent.putExtra("contactsInfo",(ContactsInfo) adapter.getItem(position));
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
                // The permission request comes after the adapter is set, so the list exists before
                // any contacts arrive.
                ContactPermissionUtil.requestContactPermissions(this);
    }


    /**
     * Queries the phone-number rows, so a contact with two numbers yields two ContactsInfo
     * entries, each pairing the display name with one number.
     */
    public List<ContactsInfo> readPhoneContacts() {
        ContentResolver resolver = getContentResolver();
        Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null, null, null, null);
        List<ContactsInfo> contacts = new ArrayList<>();
        while (phoneCursor.moveToNext()) {
            ContactsInfo contactsInfo = null;
            String username = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String password = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            contactsInfo = new ContactsInfo(username, password);
            contacts.add(contactsInfo);
        }

        // The cursor is closed after the loop. The list returned is a new one, separate from the
        // contacts field.
        phoneCursor.close();
        return contacts;

    }


}
