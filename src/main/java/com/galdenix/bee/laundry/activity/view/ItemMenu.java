/*
 * Shows every item from the database in a grid and opens ItemAddEdit to add or edit one. The item
 * list is cached in ItemMenuController so a tapped position can be resolved back to an item.
 * Position 0 starts a new item and every other position edits the item that the controller returns
 * for it. A RESULT_OK from the editor reloads the grid.
 */
package com.galdenix.bee.laundry.activity.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.galdenix.bee.android.lib.activity.BeeActivity;
import com.galdenix.bee.laundry.R;
import com.galdenix.bee.laundry.activity.adapter.ItemsMenuAdapter;
import com.galdenix.bee.laundry.activity.controller.ItemAddEditController;
import com.galdenix.bee.laundry.activity.controller.ItemMenuController;
import com.galdenix.bee.laundry.db.DBConstant;
import com.galdenix.bee.laundry.db.factory.DBGeneralFactory;

import java.util.List;

public class ItemMenu extends BeeActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    GridView gvItems;
    ItemsMenuAdapter itemsAdapter;

    /**
     * Used for both the add and the edit launch. onActivityResult does not check it.
     */
    public static final int REQCODE_EDIT = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initializeContentView() {
        setContentView(R.layout.activity_itemmenu);

    }

    @Override
    public void initializeComponents() {

        gvItems = (GridView) findViewById(R.id.itemmenu_gvItems);


    }

    @Override
    public void initializeListeners() {
        gvItems.setOnItemClickListener(this);

    }

    @Override
    public void initializeAdapters() {
        // Stored in the controller first, because onItemClick resolves a tapped position through
        // ItemMenuController.getItem.
        ItemMenuController.setItems((List) DBGeneralFactory.getAllData(DBConstant.ITEM_KEY));
        if (itemsAdapter != null) {
            itemsAdapter = null;
        }
        itemsAdapter = new ItemsMenuAdapter(ItemMenu.this, ItemMenuController.getItems(), true, false);
        gvItems.setAdapter(itemsAdapter);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Any RESULT_OK, whether from a save or a delete in ItemAddEdit, rereads all items
            // from the database and replaces the adapter.
            initializeAdapters();

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the add-new cell. Only the edit flag is cleared here, because ItemAddEdit
        // calls startController itself in initializeComponents.
        if (position == 0) {
            ItemAddEditController.setEdit(false);
            startActivityForResult(new Intent(this, ItemAddEdit.class), REQCODE_EDIT);
        } else {
            // The controller is started, loaded with the tapped item and flagged as editing before
            // launch, since ItemAddEdit reads all three as it builds its views.
            ItemAddEditController.startController();
            ItemAddEditController.loadExistingData(ItemMenuController.getItem(position));
            ItemAddEditController.setEdit(true);
            startActivityForResult(new Intent(this, ItemAddEdit.class), REQCODE_EDIT);
        }

    }
}
