/*
 * Binds contacts to RecyclerView rows showing name, number, photo and a checked or unchecked mark,
 * and filters them by name. Rows read from adfiltered, a static list shared by every instance,
 * while ad keeps the full list that the filter searches. publishResults replaces adfiltered with
 * the result of Helper.getHeaderList before refreshing. A row tap goes to the OnSelectAllCheck
 * callback with its position. A row counts as checked when its number is in alselected. Each bind
 * starts a LoadImage task that loads the contact photo off the main thread and hands it back to
 * the row.
 */
package com.nortalix.callernamelocationtrackerss.weather.Caller_Screen_Adapter;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortalix.callernamelocationtrackerss.weather.Contact.Contact;
import com.nortalix.callernamelocationtrackerss.weather.PhotoCallscreen_InterfacePhotoCallerBackground;
import com.nortalix.callernamelocationtrackerss.weather.R;
import com.nortalix.callernamelocationtrackerss.weather.Utils.Helper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.MyViewHolder>  implements Filterable {
    private Context context;
    /**
     * Full, unfiltered list. Filtering searches this list, not the current adfiltered.
     */
    public ArrayList<Contact> ad;
    private Pattern pattern;
    private String FIRST_PATTERN = "^[a-zA-Z].*";
     private  int height;
     private  int width;
    private String font_med = "Roboto-Medium.ttf";
    private String font_reg = "Roboto-Regular.ttf";
    private Typeface tfreg, tfmed;

    /**
     * Static, so a new ContactAdapter also replaces the list seen by any earlier instance. Both
     * getItemCount and onBindViewHolder read it.
     */
    public static ArrayList<Contact> adfiltered;

    public PhotoCallscreen_InterfacePhotoCallerBackground.OnSelectAllCheck onSelectAllCheck;
    public ContactAdapter(Context mcontext, ArrayList<Contact> adfiltered, ArrayList<String> alselected, String familyName, PhotoCallscreen_InterfacePhotoCallerBackground.OnSelectAllCheck onSelectAllCheckBox) {
        this.context = mcontext;
        this.adfiltered = adfiltered;
        this.ad = adfiltered;
        this.alselected = alselected;
        onSelectAllCheck = onSelectAllCheckBox;
        // Fonts are loaded from assets once per adapter rather than on each bind.
        tfreg = Typeface.createFromAsset(mcontext.getAssets(), font_reg);
        tfmed = Typeface.createFromAsset(mcontext.getAssets(), font_med);
        width = mcontext.getResources().getDisplayMetrics().widthPixels;
        height = mcontext.getResources().getDisplayMetrics().heightPixels;
        pattern = Pattern.compile(FIRST_PATTERN);
    }
    /**
     * Field initializers run before the constructor body, so the constructor's alselected argument
     * replaces this empty list.
     */
    private ArrayList<String>alselected=new ArrayList<>();

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView number, name;
        LinearLayout linearItem;
        CircleImageView ivpic;
        ImageView checkContact;


        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tvname);
            number = view.findViewById(R.id.tvnumber);
            linearItem = view.findViewById(R.id.linearitem);
            ivpic = view.findViewById(R.id.ivcontact);
            checkContact = view.findViewById(R.id.checkContact);
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {
        try {


            String name= adfiltered.get(position).getName();
            String number= adfiltered.get(position).getNumber();
            Log.i("ContactName", " : " +name.toString());
            Log.i("ContactNumber", " : " +number.toString());

            myViewHolder.name.setText(adfiltered.get(position).getName());
            myViewHolder.number.setText(adfiltered.get(position).getNumber());
            myViewHolder.linearItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener captures the bind-time position, so the callback gets the index
                    // into adfiltered as of this bind.
                    onSelectAllCheck.onRow(view,position);

                }
            });
// Checked state is matched by phone number, so two rows with the same number show the same mark.
if (this.alselected.contains(number)) {
    myViewHolder.checkContact.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_checked_row_fill));
}
else
{
    myViewHolder.checkContact.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_uncheck_row));

}


            // The task holds this holder until it finishes. Because getItemViewType gives each
            // position its own type, the holder is reused only for the same position.
            new LoadImage(context, adfiltered.get(position).getId(), new LoadImage.onFinished() {
                @Override
                public void finished(Bitmap bitmap) {
                    myViewHolder.ivpic.setImageBitmap(bitmap);
                }
            }).execute();

            myViewHolder.name.setTypeface(tfreg);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public ContactAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.callerscreen_contact_item, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return adfiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                // An empty query restores the full list "ad". Otherwise names are matched
                // case-insensitively as substrings, so "an" matches "Daniel". This runs on a
                // worker thread, so it builds a new list and leaves adfiltered to publishResults.
                String charString = charSequence.toString();
                ArrayList<Contact> filteredList = new ArrayList<>();
                if (charString.isEmpty())
                    filteredList = ad;
                else {
                    for (Contact row : ad) {

                        if (row.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }

                    }

                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                adfiltered = (ArrayList<Contact>) filterResults.values;
                // After filtering, the row count comes from the list that Helper.getHeaderList
                // returns, not directly from the matches.
                adfiltered = Helper.getHeaderList(adfiltered);
                notifyDataSetChanged();

            }
        };
    }

    /**
     * Loads one contact's photo in the background and passes it to the listener on the main thread
     * in onPostExecute.
     */
    public static class LoadImage extends AsyncTask<Void, Void, Void> {
        Context con;
        onFinished listener;
        Bitmap photo;
        String ids;

        public LoadImage(Context con, String ids, onFinished listener) {
            this.ids = ids;
            this.con = con;
            this.listener = listener;
        }

        @Override
        public Void doInBackground(Void... params) {
            ContentResolver contentResolver = con.getContentResolver();
            // Start from the bundled placeholder so the listener gets a bitmap even when the
            // contact has no photo or reading fails.
            photo = BitmapFactory.decodeResource(con.getResources(), R.drawable.ic_cotact);

            try {
                InputStream inputStream = ContactsContract.Contacts.openContactPhotoInputStream(contentResolver,
                        ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(ids)));


                // A null stream means the contact has no photo, so the placeholder stays.
                if (inputStream != null) {
                    photo = BitmapFactory.decodeStream(inputStream);
                }

                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            listener.finished(photo);
        }

        public interface onFinished {
            void finished(Bitmap photo);
        }

    }

    /**
     * Each position is its own view type, so RecyclerView recycles a holder only for the position
     * it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
