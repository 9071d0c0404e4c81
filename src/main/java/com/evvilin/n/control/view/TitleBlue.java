/*
 * Binds a title bar that lives in the given Activity's layout. init looks up the title,
 * description and back-button views and sets their texts, and initGoBackBtn then makes the back
 * button finish the Activity.
 */
package com.evvilin.n.control.view;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvilin.n.control.R;

public class TitleBlue{

		private TextView tv_funcDesc, tv_titleName;
		private String titleName,funcDesc;
		private Activity activity;
		public LinearLayout backBtn;

		public TitleBlue(Activity activity) {
			this.activity = activity;

		}

		/**
		 * Must be called after the Activity's content view is set, since every view is found by
		 * id.
		 */
		public void init(final String titleName, String funcDesc) {
			this.titleName = titleName;
			this.funcDesc = funcDesc;

			tv_titleName= (TextView) activity.findViewById(R.id.tv_titleName);
			backBtn = (LinearLayout) activity.findViewById(R.id.btn_back);

			tv_titleName = (TextView) activity.findViewById(R.id.tv_titleName);
			tv_funcDesc = (TextView) activity.findViewById(R.id.tv_funcDesc);

			tv_titleName.setText(titleName);
			tv_funcDesc.setText(funcDesc);

		}
		
		/**
		 * Call only after init, which assigns backBtn; before that it is null.
		 */
		public void initGoBackBtn(){
			backBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.finish();
				}

				
				});
			
		}

}
