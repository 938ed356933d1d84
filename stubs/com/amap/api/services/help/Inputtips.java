// Stand-in for the AMap search SDK (search server): suggests the POIs whose names start with the typed
// text (only in the city when limited to it, else those in the city first); answers on the main looper.
package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
  private final InputtipsQuery query;
  private InputtipsListener listener;

  public interface InputtipsListener {
    void onGetInputtips(List<Tip> tips, int rCode);
  }

  public Inputtips(Context context, InputtipsQuery query) {
    this.query = query;
  }

  public void setInputtipsListener(InputtipsListener listener) {
    this.listener = listener;
  }

  public void requestInputtipsAsyn() {
    List<Tip> tips = new ArrayList<>();
    // Looked up at once from Places and always reported as success; AMap asks its server, which
    // can report errors.
    for (PoiItem poi : Places.tips(query.getKeyword(), query.getCity(), query.getCityLimit())) {
      tips.add(new Tip(poi));
    }
    Places.post(() -> listener.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS));
  }
}
