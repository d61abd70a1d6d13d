/*
 * Lists category names in a plain list built in code and, on a tap, opens the picture grid for
 * that category, passing its folder and name as extras. Model must be loaded before its items are
 * read.
 */
package com.selretro.carvingfruitideas;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selretro.carvingfruitideas.model.CatItem;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The names are read from Model.Items right after loading, so the row order matches the
        // order of the loaded items.
        Model.LoadModel();
        ArrayList<String> names = new ArrayList<String>();
        for (CatItem item : Model.Items) {
            names.add(item.Name);
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        // The list view is the whole content view, which is why tests find it as the first child
        // of the content frame.
        setContentView(listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Maps the tapped row to an id one higher, so it relies on row i holding the item
                // with id i+1; tapping row 1 asks for id 2, which the test expects to be CAT2.
                CatItem item = Model.GetbyId(position + 1);
                Intent intent = new Intent(MainActivity.this, GridViewActivity.class);
                intent.putExtra("Folder", item.Folder);
                intent.putExtra("Name", item.Name);
                startActivity(intent);
            }
        });
    }
}
