/*
 * Shows a promotion block made of an icon and a line of text, filled from MyLab.getReklama(),
 * which holds the name and URL of the first divination entry. A tap on the text opens the
 * promotion URL in a browser, and a tap on the image is forwarded to the text so both follow one
 * path. The fragment wires its own inflated layout in onCreateView, and doReklama applies the same
 * wiring to views inside another layout, such as the exit dialog.
 */
package com.fensalix.bookoffate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class FragmentReklama extends Fragment {
    ImageView img;
    TextView txt;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_reklama, container, false);
        img=v.findViewById(R.id.toReklamaImg);
        txt=v.findViewById(R.id.toReklamaText);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image forwards its tap to the text through performClick, so the URL launch
                // lives only in the text branch.
                if (view==img){
                    txt.performClick();
                    return;
                }
                // The URL is read from the MyLab singleton when the tap happens, not when the view
                // is built.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(MyLab.get(getActivity()).getReklama().getUrl()));
                startActivity(browserIntent);
            }
        };
        txt.setOnClickListener(listener);
        img.setOnClickListener(listener);
        txt.setTypeface(TypeFaces.get(getActivity(),1));
        return v;
    }

    /**
     * Must be called after onCreateView, because img and txt are set only there; before that both
     * are null.
     */
    void setReklama() {
        img.setImageResource(R.drawable.icon_author);
        txt.setText(MyLab.get(getActivity()).getReklama().getText());
    }
    /**
     * base must contain views with ids toReklamaImg and toReklamaText; the final locals are
     * captured by the listener, so each call wires its own pair of views.
     */
    static void doReklama(Context ctx,View base){
        final ImageView img = base.findViewById(R.id.toReklamaImg);
        final TextView txt = base.findViewById(R.id.toReklamaText);
        img.setImageResource(R.drawable.icon_author);
        txt.setText(MyLab.get(ctx).getReklama().getText());
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view==img){
                    txt.performClick();
                    return;
                }
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(MyLab.get(ctx).getReklama().getUrl()));
                // The launch goes through the passed Context rather than a fragment, because this
                // static path has no fragment of its own.
                ctx.startActivity(browserIntent);
            }
        };
        txt.setOnClickListener(listener);
        img.setOnClickListener(listener);
        txt.setTypeface(TypeFaces.get(ctx,1));
    }
}
