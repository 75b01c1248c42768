package com.quavozo.android.adapter;

import android.content.Context;

import com.quavozo.android.entity.ExhibitionItem;

import java.util.List;

/**
 * Exhibition rows of the art bank's case list (ExhibitList_AnLiJieShao_Fragment). They are the
 * same rows as DemonstrationAdapter's, opening the exhibition screen its display effect names.
 */
public class Case_DemonstrationAdapter extends DemonstrationAdapter {

    public Case_DemonstrationAdapter(Context context, List<ExhibitionItem.MExhibition> data) {
        super(context, data);
    }
}
