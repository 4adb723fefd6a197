/*
 * Shows the six sticker resources in a GridView through ShaderGridAdapter and finishes on the
 * first tap, handing the tapped id back with setResult. Only a caller that started it for a result
 * receives the id.
 */
package com.vallevia.face.effects;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * Grid of picture stickers. A tap returns that image's resource id to the editor as int extra
 * "res".
 */
public class StickerSelectorListActivity extends Activity {
    /**
     * Array order is grid order: position 2 gives sticker3.
     */
    private final int[] stickers = {
            R.mipmap.sticker1, R.mipmap.sticker2, R.mipmap.sticker3,
            R.mipmap.sticker4, R.mipmap.sticker5, R.mipmap.sticker6};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sticker_list);
        GridView stickerGrid = (GridView) findViewById(R.id.stickerGrid);
        stickerGrid.setAdapter(new ShaderGridAdapter(this, stickers));
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes stickers directly because the adapter was built from this same
                // array.
                setResult(RESULT_OK, new Intent().putExtra("res", stickers[position]));
                // Leaving without a tap sets no result, so the caller gets RESULT_CANCELED.
                finish();
            }
        });
    }
}
