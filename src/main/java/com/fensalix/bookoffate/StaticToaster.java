package com.fensalix.bookoffate;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class StaticToaster {
    /**
     * centered centres the toast and shifts it 60 px down. longDuration selects LENGTH_LONG,
     * otherwise LENGTH_SHORT.
     */
    public static void makeToaster(Context context, String message, boolean centered, boolean longDuration){
        Toast toast = new Toast(context);
        View view = LayoutInflater.from(context).inflate(R.layout.toast_layout,null);
        ((TextView)view.findViewById(R.id.toasterText)).setText(message);
        ((TextView)view.findViewById(R.id.toasterText)).setTypeface(TypeFaces.get(context,1));
        toast.setView(view);
        if (longDuration) toast.setDuration(Toast.LENGTH_LONG);
        else toast.setDuration(Toast.LENGTH_SHORT);
        // When centered is false, the toast keeps the system's default position.
        if (centered) toast.setGravity(Gravity.CENTER, 0, 60);
        toast.show();
    }
}
