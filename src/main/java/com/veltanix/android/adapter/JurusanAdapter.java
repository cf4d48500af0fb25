/*
 * Lists destinations under sticky headers grouped by city and, on a tap, returns the chosen
 * Jurusan to the calling JurusanActivity. setJurusans supplies the rows and must be called before
 * the list is drawn. Each row shows a name, a code and an address. Headers take their id from
 * getHeaderId and their text from the row's city. highlightMatches can bold every occurrence of a
 * search string in a text while ignoring accents.
 */
package com.veltanix.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import com.veltanix.android.activity.reservasi.JurusanActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.Jurusan;

import java.text.Normalizer;
import java.util.List;
import java.util.regex.Pattern;

public class JurusanAdapter extends RecyclerView.Adapter<JurusanAdapter.JurusanViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private List<Jurusan> jurusans;
    private String query  = null;
    private JurusanActivity activity;

    public JurusanAdapter(Context context, JurusanActivity activity) {
        this.activity = activity;
    }

    public void setJurusans(List<Jurusan> jurusans) {
        this.jurusans = jurusans;
    }

    /**
     * Matching runs on a copy that has its accents stripped (NFD, then combining marks removed)
     * and is lower-cased, while the bold spans go on the original text. So query must already be
     * lower case to match. For example, query "ban" in "Bandung Banjar" bolds positions 0–3 and
     * 8–11. With no match the plain string is returned, not a Spannable.
     */
    public static CharSequence highlightMatches(String query, String s) {
        String normalized = Normalizer.normalize(s, Normalizer.Form.NFD);
        Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        String strippedSourceString = pattern.matcher(normalized).replaceAll("").toLowerCase();

        int foundAt = strippedSourceString.indexOf(query);
        Spannable output = new SpannableString(s);

        if (foundAt < 0) {
            return s;
        }
        while (foundAt >= 0) {
            // Offsets come from the stripped copy, which can be shorter than s, so both ends are
            // clamped to s.length().
            int startSpan = Math.min(foundAt, s.length());
            int endSpan = Math.min(foundAt + query.length(), s.length());
            // Bold the matched part
            output.setSpan(new StyleSpan(Typeface.BOLD), startSpan, endSpan, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes at the end of the last match, so matches never overlap.
            foundAt = strippedSourceString.indexOf(query, endSpan);
        }

        return output;
    }

    @Override
    public void onBindViewHolder(JurusanViewHolder holder, int position) {

        final Jurusan jurusan = jurusans.get(position);
        if(query != null){
            holder.nameText.setText(highlightMatches(query, jurusans.get(position).getNama()));
            holder.codeText.setText(highlightMatches(query, jurusans.get(position).getKode()));
        }else{
            holder.nameText.setText(jurusans.get(position).getNama());
            holder.codeText.setText(jurusans.get(position).getKode());
        }

        holder.addressText.setText(jurusans.get(position).getAlamat());

        // Without an owning activity, rows are not clickable.
        if (activity != null) {
            holder.itemView.setOnClickListener(v -> {
                // The whole Jurusan goes back as the "jurusan" extra with RESULT_OK, which
                // putExtra accepts only if Jurusan is Parcelable or Serializable, and then the
                // picker closes.
                Intent data = new Intent();
                data.putExtra("jurusan", jurusan);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            });
        }
    }

    @Override
    public JurusanViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_jurusan, viewGroup, false);
        return new JurusanViewHolder(v);
    }

    /**
     * The header id is the hash of the first word of getKota, kept non-negative (a negative id
     * means no header), so every route with the same first word shares one header. Both branches
     * give the same result.
     */
    @Override
    public long getHeaderId(int position) {
        if (jurusans.get(position).getKota().length() > 20) {
            return jurusans.get(position).getKota().split(" ")[0].hashCode() & 0xffffffffL;
        }
        return jurusans.get(position).getKota().split(" ")[0].hashCode() & 0xffffffffL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_header, parent, false);
        return new RecyclerView.ViewHolder(v) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.primary)).setText(jurusans.get(position).getKota());
    }

    @Override
    public int getItemCount() {
        return jurusans.size();
    }

    class JurusanViewHolder extends RecyclerView.ViewHolder {
        TextView nameText, codeText, addressText;

        public JurusanViewHolder(View v) {
            super(v);
            nameText = (TextView) v.findViewById(R.id.primary);
            codeText = (TextView) v.findViewById(R.id.secondary);
            addressText = (TextView) v.findViewById(R.id.third);
        }
    }
}
