/*
 * Builds one clickable row per entry of upload_doc_types and opens CameraActivity with the row
 * index as the request code. The returned encrypted file name and decrypted thumbnail are stored
 * under that same index. On Submit the filled slots become doc_type/document maps in uploadDocs,
 * and UploadThread runs while transDialog shows. docTypes, uploadNames and thumbViews are parallel
 * arrays indexed alike.
 */
package com.brilalix.ploan.applicationform;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilalix.ploan.BaseActivity;
import com.brilalix.ploan.R;
import com.rendalix.apply.AfsClient;

import java.util.HashMap;
import java.util.Vector;

/**
 * One slot per document type: each takes a photo with CameraActivity, and Submit sends them all
 * with UploadThread.
 */
public class UploadImageActivity extends BaseActivity implements View.OnClickListener {
    HashMap docMap;
    AfsClient afsClient = AfsClient.getInstance();
    // {doc_type, document} maps handed to submitDocument
    Vector uploadDocs = new Vector();
    int uploadCount = 0;

    String[] docTypes;
    // the encrypted file to upload for each slot, null while it has no photo
    String[] uploadNames;
    ImageView[] thumbViews;

    /**
     * Nulls every slot and thumbnail and empties uploadDocs; the arrays keep their length, so slot
     * indexes stay valid.
     */
    void clearImages() {
        for (int i = 0; i < uploadNames.length; i++) {
            uploadNames[i] = null;
            thumbViews[i].setImageDrawable(null);
        }
        uploadDocs.clear();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
        initBackHeader();
        headerName.setText(R.string.menu_submitdoc);

        docTypes = getResources().getStringArray(R.array.upload_doc_types);
        // Read in step with docTypes: docNames needs at least as many entries, or the loop below
        // throws.
        String[] docNames = getResources().getStringArray(R.array.upload_doc_names);
        uploadNames = new String[docTypes.length];
        thumbViews = new ImageView[docTypes.length];
        LinearLayout docsLayout = (LinearLayout) findViewById(R.id.LinearLayout_upload_docs);
        for (int i = 0; i < docTypes.length; i++) {
            View item = LayoutInflater.from(this).inflate(R.layout.upload_doc_item, docsLayout, false);
            ((TextView) item.findViewById(R.id.TextView_doc_name)).setText(docNames[i]);
            thumbViews[i] = (ImageView) item.findViewById(R.id.ImageView_doc_thumb);
            // Stored as a boxed Integer, which onClick casts back.
            item.setTag(i);
            item.setOnClickListener(this);
            docsLayout.addView(item);
        }
        findViewById(R.id.TextView_submit).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancelled camera, leaves the slot's earlier photo in place.
        if (resultCode == RESULT_OK) {
            uploadNames[requestCode] = data.getStringExtra("upload");
            // The extra key is spelled "thumbnnail" and must match the key the camera side puts.
            thumbViews[requestCode].setImageBitmap(afsClient.decryptImage(data.getStringExtra("thumbnnail")));
        }
    }

    @Override
    public void onClick(View v) {
        // Submit is told apart by its id; every slot row reaches this branch with its own tag.
        if (v.getId() != R.id.TextView_submit) {
            // a slot: its index is the request code that onActivityResult gets back
            startActivityForResult(new Intent(this, CameraActivity.class), (Integer) v.getTag());
            return;
        }
        // refilled in place: the session keeps this list, so a retry sends the photos the slots show
        uploadDocs.clear();
        // Only filled slots count: with photos in slots 0 and 2 of three, two maps go out, typed
        // docTypes[0] and docTypes[2].
        for (int i = 0; i < uploadNames.length; i++) {
            if (uploadNames[i] != null) {
                HashMap doc = new HashMap();
                doc.put("doc_type", docTypes[i]);
                doc.put("document", uploadNames[i]);
                uploadDocs.add(doc);
            }
        }
        if (uploadDocs.size() == 0) {
            showAlert(getString(R.string.upload_error_no_photo));
            return;
        }
        transDialog.show();
        new UploadThread(this).start();
    }
}
