package com.ps.rankatent.activity;

import com.ps.rankatent.R;

/**
 * The firm's phone number, e-mail and address, shown in BaseActivity's frame.
 */
public class contactusActivity extends BaseActivity {

	{
		// BaseActivity puts this in the header during onCreate.
		title = "Contact Us";
	}

	/**
	 * BaseActivity sets base_activity_layout; this screen puts the same frame up with its contact
	 * lines.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(R.layout.contactus);
	}
}
