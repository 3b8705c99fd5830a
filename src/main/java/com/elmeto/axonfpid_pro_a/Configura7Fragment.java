/*
 * Builds the screen titled "Loghi": it hides a progress bar, resets four spinners, and shows
 * LOGO.BMP from the host MainActivity's FileLogo directory in image_logo when that file exists.
 * The host must be a MainActivity, since getActivity() is cast to it.
 */
package com.elmeto.axonfpid_pro_a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.File;

public class Configura7Fragment extends Fragment {

    String title;

    public Configura7Fragment() {
        title = "Loghi";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_configura7, container, false);

        ProgressBar progressBarL = view.findViewById(R.id.progressBarL);
        progressBarL.setVisibility(View.GONE);

        Spinner spin_logorx = view.findViewById(R.id.spin_logorx);
        spin_logorx.setSelection(0);

        // The name is matched exactly, so on a case-sensitive file system a file named logo.bmp is
        // not found and image_logo keeps its layout content.
        File file = new File(((MainActivity)getActivity()).FileLogo, "LOGO.BMP");
        if (file.exists()) {
            // Rebuilds the path of the same file; decodeFile returns null for a file it cannot
            // decode, which leaves image_logo without an image.
            Bitmap myBitmap = BitmapFactory.decodeFile(((MainActivity)getActivity()).FileLogo.getAbsolutePath() + "/LOGO.BMP");
            ImageView image_logo = view.findViewById(R.id.image_logo);
            image_logo.setImageBitmap(myBitmap);
        }

        Spinner spin_logo = view.findViewById(R.id.spin_logo);
        // Unlike every other spinner here, spin_logo starts on its second entry, index 1.
        spin_logo.setSelection(1);
        Spinner spin_pos = view.findViewById(R.id.spin_pos);
        spin_pos.setSelection(0);
        Spinner spin_dim = view.findViewById(R.id.spin_dim);
        spin_dim.setSelection(0);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(title);
    }

}
