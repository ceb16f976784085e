/*
 * Builds the settings screen from a string array and maps each row's position to an action: info
 * dialogs, sharing, store and web links, a guide dialog, email or the download screen. The rows
 * are created off the main thread in an AsyncTask and attached to the list when it finishes. The
 * click handler depends on that array's order: positions 0 to 8 each mean a fixed action, and the
 * info dialogs read their titles from the same array by index.
 */
package minna.no.nihongo.component;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import minna.no.nihongo.R;
import minna.no.nihongo.adapter.SettingAdapter;
import minna.no.nihongo.adapter.SettingItem;
import minna.no.nihongo.utility.PrefSetting;
import minna.no.nihongo.utility.TRACE;

public class FragmentSetting extends Fragment {
    private Context mContext;

    private ListView listView;

    private SettingAdapter adapter;

    private View rootView;

    private ArrayList<SettingItem> items;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.listview, container, false);

        mContext = rootView.getContext();

        initComponent();

        // The list is filled by this task, so it has no adapter or click listener until
        // onPostExecute runs.
        new LoadData().execute();

        return rootView;
    }

    public void initComponent() {
        listView = (ListView) rootView.findViewById(R.id.baseListView);
        items = new ArrayList<SettingItem>();

    }

    class LoadData extends AsyncTask<String, Integer, Integer> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(String... params) {
            items.clear();

            String[] contents = mContext.getResources().getStringArray(R.array.setting_content);

            int cnt = 0;
            for (String content : contents) {
                // Each row gets its array index and the first character of its text, so every
                // array entry must be non-empty or substring throws.
                items.add(new SettingItem(cnt++, content.substring(0, 1), content));
            }
            return null;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // onPostExecute runs on the main thread, which is why the adapter and listener are
            // attached here rather than in doInBackground.
            super.onPostExecute(result);

            adapter = new SettingAdapter(mContext, items);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new ListViewItemClickListener());
        }
    }

    class ListViewItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            processSettingItemClick(position);
        }
    }

    private void processSettingItemClick(int pos) {
        // Positions follow the order of R.array.setting_content, so adding or reordering array
        // entries must be matched here. Positions past 8 do nothing.
        switch (pos) {
            case 0:
                showAppInfo();
                break;
            case 1:
                showAuthorInfo();
                break;
            case 2:
                shareAppIntent();
                break;
            case 3:
                // Appends the app's package name to the store prefix from resources, so the link
                // points at this app's own listing.
                String voteAppLink = getString(R.string.str_setting_vote_app) + mContext.getPackageName();
                showIntentView(voteAppLink);
                break;
            case 4:
                String relateApp = getString(R.string.str_setting_related_app);
                showIntentView(relateApp);
                break;
            case 5:
                useGuide();
                break;
            case 6:
                sendMail();
                break;
            case 7:
                startActivity(new Intent(mContext, ActivityDownload.class));
                break;
            case 8:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/pages/ExamplePage/0000000000000000")));
                break;

            default:
                break;
        }
    }

    private void useGuide() {
        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        alert.setTitle(mContext.getString(R.string.app_name));

        WebView wv = new WebView(mContext);

        // Loads the bundled HTML guide from the app's assets.
        wv.loadUrl("file:///android_asset/guide.html");

        // Returning true after loading the link inside the view keeps followed links in this
        // WebView instead of handing them to another app.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        wv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        alert.setView(wv);

        String strClose = mContext.getResources().getString(R.string.str_setting_close_guide);

        alert.setNegativeButton(strClose, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        String strWatchingVideo = mContext.getResources().getString(R.string.str_setting_view_guide);

        alert.setPositiveButton(strWatchingVideo, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The stored value is treated as a video id. An empty or missing value shows a
                // message instead of opening a video.
                String guideLink = PrefSetting.getStringValue(mContext, "guide_link");

                if (!TextUtils.isEmpty(guideLink)) {
                    openYoutubeLink(guideLink);
                } else {
                    String msg = mContext.getResources().getString(R.string.str_guide_video);
                    TRACE.Show(mContext, msg);
                }

                dialog.dismiss();
            }
        });


        alert.show();
    }

    private void openYoutubeLink(String guideLink) {
        try {
            // Builds a YouTube watch address from the stored id. If no app can open it, the
            // ActivityNotFoundException is caught and nothing happens.
            Intent videoIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://www.youtube.com/watch?v=" + guideLink));
            startActivity(videoIntent);
        } catch (ActivityNotFoundException ex) {

        }
    }

    private void sendMail() {
        String authormail = mContext.getResources().getString(R.string.str_setting_author_mail);
        String mailsubject = mContext.getResources().getString(R.string.app_name);
        // A mailto address with ACTION_SENDTO offers only email apps, and the app name fills the
        // subject.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", authormail, null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, mailsubject);
        startActivity(Intent.createChooser(emailIntent, "Send email..."));
    }

    private void showAppInfo() {
        // Titles are read from the same array that builds the rows, by index 0 here and 1 in
        // showAuthorInfo, matching their click positions.
        String title = getResources().getStringArray(R.array.setting_content)[0];
        String mess = getResources().getString(R.string.app_name);

        String verName = null;
        try {
            verName = mContext.getPackageManager().
                    getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }

        mess += "\n" + getResources().getString(R.string.str_setting_version) + " " + verName;

        showAlertInfomation(title, mess);
    }

    private void showAuthorInfo() {
        String title = getResources().getStringArray(R.array.setting_content)[1];
        String mess = getResources().getString(R.string.str_setting_author_info);


        showAlertInfomation(title, mess);
    }


    private void showAlertInfomation(String title, String mess) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title);
        builder.setMessage(mess);
        // The message view can only be looked up once the dialog is shown, which is why show()
        // comes before findViewById.
        AlertDialog alert = builder.show();
        TextView tv_mess = (TextView) alert.findViewById(android.R.id.message);
        tv_mess.setTextSize(14);
        tv_mess.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    private void showIntentView(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(uri));
        startActivity(intent);
    }

    private void shareAppIntent() {
        // Shares the same store link as the vote entry, as plain text. It is started directly, so
        // any chooser comes from the system.
        String SHARE_APP_DATA = mContext.getString(R.string.str_setting_vote_app) + mContext.getPackageName();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, SHARE_APP_DATA);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }
}
