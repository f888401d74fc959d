/*
 * Home-menu click handler that opens the questionnaire through the builder's Home on every click.
 */
package it.zalledor.freetomove;

import android.view.View;

class QuestionnaireClickListener implements View.OnClickListener {
	
	final HomeMenuBuilder builder;

	QuestionnaireClickListener(HomeMenuBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		builder.home.openQuestionnaire();
	}
	
}
