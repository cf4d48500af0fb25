package com.veltanix.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import com.veltanix.android.activity.reservasi.CabangActivity;
import com.veltanix.android.aotrans.R;
import com.veltanix.android.model.Cabang;

import java.text.Normalizer;
import java.util.List;

/**
 * Branch picker list. It also supplies header views grouped by city through the sticky-header
 * methods. Tapping a row returns the chosen Cabang to the calling activity as the "cabang" extra
 * with RESULT_OK.
 */
public class CabangAdapter extends RecyclerView.Adapter<CabangAdapter.CabangViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private List<Cabang> cabangs;
    private String keyword = null;
    private CabangActivity activity;

    public CabangAdapter(Context context, CabangActivity activity) {
        this.activity = activity;
    }

    /**
     * Bolds every occurrence of query in source. Matching runs on an accent-stripped, lower-cased
     * copy, so the query must already be lower-case and accent-free to match. Returns the plain
     * string when nothing matches.
     */
    public static CharSequence highlightMatches(String query, String source) {
        String normalized = Normalizer.normalize(source, Normalizer.Form.NFD)
                .replaceAll("\\p{InCombiningDiacriticalMarks}+", "")
                .toLowerCase();

        int start = normalized.indexOf(query);
        CharSequence text = new SpannableString(source);

        if (start < 0) {
            return source;
        } else {
            while (start >= 0) {
                // Stripping combining marks can change the length, so offsets found in the
                // normalized copy are clamped to the original's length before the span is set.
                int spanStart = Math.min(start, source.length());
                int spanEnd = Math.min(start + query.length(), source.length());

                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                ((SpannableString) text).setSpan(boldSpan, spanStart, spanEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The search resumes at the end of the previous match, so matches never overlap.
                // For example, "aa" in "aaaa" matches at 0 and 2.
                start = normalized.indexOf(query, spanEnd);
            }

            return text;
        }
    }

    @Override
    public void onBindViewHolder(CabangViewHolder holder, int position) {
        Cabang cabang = cabangs.get(position);

        // A null keyword means no active search, so plain text is shown without spans.
        if (keyword != null) {
            holder.nameView.setText(highlightMatches(keyword, cabang.getNama()));
            holder.codeView.setText(highlightMatches(keyword, cabang.getKode()));
        } else {
            holder.nameView.setText(cabang.getNama());
            holder.codeView.setText(cabang.getKode());
        }

        holder.addressView.setText(cabang.getAlamat());
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("cabang", cabang);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        });
    }

    @Override
    public CabangViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_cabang, parent, false);
        return new CabangViewHolder(view);
    }

    public void setCabangs(List<Cabang> cabangs) {
        this.cabangs = cabangs;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_header, parent, false);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        TextView header = viewholder.itemView.findViewById(R.id.primary);
        header.setText(cabangs.get(position).getKota());
    }

    /**
     * The header id is the hash of the first word of the city name, kept non-negative (a negative
     * id means no header). Rows with the same first word share a header.
     */
    @Override
    public long getHeaderId(int position) {
        Cabang c = cabangs.get(position);

        // Both branches compute the same value, so names longer than 20 characters are handled
        // exactly like shorter ones.
        if (c.getKota().length() > 20) {
            String firstWord = c.getKota().split(" ")[0];
            return firstWord.hashCode() & 0xffffffffL;
        }

        return c.getKota().split(" ")[0].hashCode() & 0xffffffffL;
    }

    @Override
    public int getItemCount() {
        return cabangs.size();
    }

    class CabangViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView codeView;
        TextView addressView;

        public CabangViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.primary);
            codeView = itemView.findViewById(R.id.secondary);
            addressView = itemView.findViewById(R.id.third);
        }
    }
}
