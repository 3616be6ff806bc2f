package com.fensalix.bookoffate.Localization;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.fensalix.bookoffate.R;

/**
 * The language list of the start screen. A tap hands the language's position to the activity,
 * which implements ChangeLanguage.
 */
public class FragmentLanguage extends Fragment {
    //flags in the order of the language list
    private static final int[] FLAGS = {R.drawable.flag_ru, R.drawable.flag_en};

    public interface ChangeLanguage {
        void changeLanguage(int position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.fragment_language, container, false);
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.languages)));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((ChangeLanguage) getActivity()).changeLanguage(position);
            }
        });
        return list;
    }

    public void hide() {
        getView().setVisibility(View.GONE);
    }

    public void show() {
        getView().setVisibility(View.VISIBLE);
    }

    //flag of the language in use
    public int getImg() {
        return FLAGS[LocaleManager.getPosition(getActivity())];
    }
}
