/*
 * A RecyclerView adapter for saved contacts. Each row shows a surname glyph in a font loaded from
 * assets, the name and sex, and the birthday in solar or lunar form. It also marks the contact
 * whose id matches App.contacts. Tapping the trash area removes an unsaved contact (empty id) from
 * the list directly, and passes a saved one's id to the listener. Tapping the row passes the
 * contact to the listener for editing. Both click handlers write the shared selectedPosition field
 * before using it. releaseTypeface drops the cached font.
 */
package cn.galvalix.wannianli.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.galvalix.wannianli.App;
import cn.galvalix.wannianli.R;
import cn.galvalix.wannianli.bean.wnlbean.Contacts;
import cn.galvalix.wannianli.databinding.AddpersonLayoutBinding;

import java.util.ArrayList;
import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter {

    /** 联系人集合 */
    private List<Contacts> contacts = new ArrayList<>();

    /**
     * Written by the click handlers with the position captured at bind time, then used right away
     * as the list index.
     */
    private int selectedPosition;

    private Context context;

    /**
     * Built again on every bind; the field holds the most recent one until releaseTypeface clears
     * it.
     */
    private Typeface typeface;

    // 回调接口
    public interface ContactsListener {

        void onContactEdit(Contacts contacts);

        /**联系人删除接口*/
        void onContactDelete(String id);
    }

    /**
     * This field is public and may be null; clicks do nothing through it while it is null.
     */
    public ContactsListener listener;

    public ContactsAdapter(Context context, List<Contacts> contactsList) {
        this.context = context;
        // The caller's list is used by reference, so the local removal in the trash handler also
        // changes the caller's list.
        this.contacts = contactsList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ContactsViewHolder) holder, position);
    }

    public ContactsViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        AddpersonLayoutBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.addperson_layout, parent, false);
        return new ContactsViewHolder(binding.getRoot());
    }

    public void bindViewHolder(final ContactsViewHolder holder, final int position) {
        AddpersonLayoutBinding binding = DataBindingUtil.getBinding(holder.itemView);
        try {
            holder.setIsRecyclable(false);
            if (contacts.size() > 0) {
                final Contacts contact = contacts.get(position);

                // The mark is updated only when App.contacts has a non-empty id; otherwise the
                // quan background stays as inflated.
                if (App.contacts != null && !TextUtils.isEmpty(App.contacts.getId())) {
                    if (App.contacts.getId().equals(contact.getId())) {
                        binding.quan.setBackgroundResource(R.mipmap.geren_icon_querern);
                    } else {
                        binding.quan.setBackgroundResource(R.mipmap.geren_icon_querern_no);
                    }
                }

                // The font is read from assets again on every row bind.
                typeface = Typeface.createFromAsset(context.getResources().getAssets(), "fonts/kaiti.TTF");
                binding.xing.setTypeface(typeface);

                // With no surname set, the first character of the user name is shown instead. For
                // example, an empty xing with the name "Li Lei" shows "L". An empty name leaves
                // the glyph text unset.
                if (TextUtils.isEmpty(contact.getUserXing())) {
                    if (contact.getUserName().length() >= 1) {
                        binding.xing.setText(contact.getUserName().substring(0,1));
                    }
                } else {
                    binding.xing.setText(contact.getUserXing());
                }
                binding.name.setText(contact.getUserName() + "   " + contact.getSexStr());
                // Only "Y" selects the solar birthday; any other value, including null, shows the
                // lunar one.
                if ("Y".equals(contact.getIsSolar())) {
                    binding.age.setText("公历:  " + contact.getBirthDay());
                } else {
                    binding.age.setText("农历:  " + contact.getLunarBirthDay());
                }

                binding.trashLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedPosition = position;
                        try {
                            // An empty id means the contact was never saved, so it is removed
                            // locally and the whole list is refreshed.
                            if (TextUtils.isEmpty(contacts.get(selectedPosition).getId())) {
                                contacts.remove(selectedPosition);
                                notifyDataSetChanged();
                            } else {
                                if(listener != null){
                                    // Saved contacts are not removed here; the listener gets the
                                    // id and is responsible for updating the list.
                                    listener.onContactDelete(contacts.get(selectedPosition).getId());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                binding.contactsLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedPosition = position;

                        if(listener != null){
                            listener.onContactEdit(contacts.get(selectedPosition));
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the field and requests garbage collection. TextViews that were given the typeface
     * still keep their own reference to it.
     */
    public void releaseTypeface() {
        if (typeface != null) {
            typeface = null;
            System.gc();
        }
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, which matches the non-recyclable holders set in
        // bindViewHolder.
        return position;
    }

    static class ContactsViewHolder extends RecyclerView.ViewHolder {
        View root;

        public ContactsViewHolder(View root) {
            super(root);
            this.root = root;
        }
    }
    public ContactsListener getListener() {
        return listener;
    }

    public void setListener(ContactsListener listener) {
        this.listener = listener;
    }
}
