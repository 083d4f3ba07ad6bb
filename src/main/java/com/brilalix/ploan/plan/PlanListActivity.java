/*
 * Lists loan plans in an expandable list. onContentReady calls loadApplications, whose
 * LoadApplyThread fetches apply status and then calls refreshPlans. That starts LoadPlansThread,
 * which parses the promotion XML into TermsUrls.feeList before setupListView builds the adapter on
 * the handler. An optional POSITION extra names a group to expand and select once the list is
 * built. The helper classes read listView, adapter and initialPosition straight from this
 * activity.
 */
package com.brilalix.ploan.plan;

import android.os.Bundle;
import android.widget.ExpandableListView;

import com.brilalix.ploan.AppConstants;
import com.brilalix.ploan.BaseActivity;
import com.brilalix.ploan.R;
import com.brilalix.ploan.adapter.PlanListAdapter;
import com.brilalix.ploan.branch2.PromotionInfo;
import com.brilalix.ploan.util.LanguageManager;
import com.brilalix.ploan.util.TermsUrls;

import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class PlanListActivity extends BaseActivity {
   ExpandableListView listView;
   PlanListAdapter adapter;
   int initialPosition;

   /**
    * Called from LoadApplyThread, so it runs off the UI thread; without a network it calls
    * postShowDialog instead of loading.
    */
   final void refreshPlans() {
      if(this.isNetworkAvailable()) {
         (new LoadPlansThread(this)).start();
      } else {
         this.postShowDialog();
      }

   }

   /**
    * Builds a new adapter on every call. When initialPosition is set, ScrollToPositionTask is
    * delayed by 200 ms through postDelayed on the list.
    */
   public void setupListView() {
      this.adapter = new PlanListAdapter(this);
      this.listView.setAdapter(this.adapter);
      this.listView.setOnGroupClickListener(new GroupClickListener(this));
      this.listView.setOnGroupExpandListener(new GroupExpandHandler(this));
      this.listView.setOnGroupCollapseListener(new GroupCollapseHandler(this));
      this.listView.setOnChildClickListener(new ChildClickHandler(this));
      if(this.initialPosition != -1) {
         this.listView.postDelayed(new ScrollToPositionTask(this), 200L);
      }

   }

   /**
    * Each "item" element becomes one PromotionInfo. feeList is replaced only after the whole
    * document has parsed, so on a parser, SAX or I/O error it is left as it was and the error is
    * only printed.
    */
   public void fetchPromotionList() {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // the list comes over plain http, so it may declare no DTD and no entities
      try {
         factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      } catch (ParserConfigurationException unsupported) {
         // not every parser knows this feature
      }

      try {
         String url = "http://mba.bank.example/java/bank/promotionlist.api?type=PLOAN&bank=BANK&dt=android&lang=" + LanguageManager.languageCode(this);
         DocumentBuilder builder = factory.newDocumentBuilder();
         Document doc = builder.parse(url);
         Element docElement = doc.getDocumentElement();
         NodeList nl = docElement.getElementsByTagName("item");
         ArrayList promotionArray = new ArrayList();
         if(nl.getLength() > 0) {
            for(int i = 0; i < nl.getLength(); ++i) {
               promotionArray.add(new PromotionInfo(nl.item(i)));
            }
         }

         TermsUrls.feeList = new ArrayList();
         TermsUrls.feeList.addAll(promotionArray);
      } catch (ParserConfigurationException e) {
         e.printStackTrace();
      } catch (SAXException e) {
         e.printStackTrace();
      } catch (IOException e) {
         e.printStackTrace();
      }

   }

   /**
    * Creates and shows the progress dialog before starting the thread; LoadApplyFinishedTask
    * cancels it.
    */
   public void loadApplications() {
      this.createTransDialog(this);
      this.transDialog.show();
      (new LoadApplyThread(this)).start();
   }

   protected void onContentReady() {
      this.loadApplications();
   }

   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_ploan_list);
      // -1 means there is no group to open after loading.
      this.initialPosition = this.getIntent().getIntExtra(AppConstants.POSITION, -1);
      this.initSlidingMenu();
      this.listView = (ExpandableListView)this.findViewById(R.id.ListView_plan);
      this.headerName.setText(R.string.main_apply);
   }
}
