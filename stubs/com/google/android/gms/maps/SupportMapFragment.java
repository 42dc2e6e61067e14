// Stand-in for the map (com.google.android.gms.maps), a maps stand-in: SupportMapFragment, written from the app's calls.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A Fragment showing the plain map view of a GoogleMap. The map is handed to the callbacks of
 * getMapAsync on the main thread once the fragment's view is made.
 */
public class SupportMapFragment extends Fragment {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private GoogleMap map;

    public void getMapAsync(OnMapReadyCallback callback) {
        waiting.add(callback);
        if (map != null) {
            main.post(this::ready);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map = new GoogleMap(inflater.getContext());
        main.post(this::ready);
        return map.view;
    }

    private void ready() {
        while (!waiting.isEmpty()) {
            waiting.remove(0).onMapReady(map);
        }
    }
}
