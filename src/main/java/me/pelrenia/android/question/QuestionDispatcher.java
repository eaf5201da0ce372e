/*
 * Static entry points for loading and saving questions and answers. Each method builds a fresh
 * helper object for the call and passes its callback and arguments straight through. The class
 * keeps no state of its own, and since no method returns a value, results come back through the
 * callback.
 */
package me.pelrenia.android.question;

import android.content.Context;

public class QuestionDispatcher extends QuestionFactory {
	
	/**
	 * Goes through DelivQuestionQuery.loadQuestionById, whereas loadDelivQuestion uses
	 * DelivQuestionLoader and a different callback type.
	 */
	public static void loadDelivQuestionForShare(LoadCallback callback, String questionId) {
		DelivQuestionQuery dqq=new DelivQuestionQuery();
		
		dqq.loadQuestionById(callback,questionId);
	}
	
	/**
	 * Delegates to UserAnswerQuery.queryUserAnswer.
	 */
	public static void loadUserAnswer(UserAnswerResultCallback callback, String questionId){
		UserAnswerQuery useans=new UserAnswerQuery();
		useans.queryUserAnswer(callback,questionId);
	}
	
	public static void loadProAnswer(ProAnswerResultCallback callback,String questionId){
		ProAnswerQuery proQuery= new ProAnswerQuery();
		proQuery.queryProAnswer(callback,questionId);
	}

	public static void loadDelivQuestion(DelivQuestionResultCallback callback, String questionId) {
		DelivQuestionLoader loadDelivery = new DelivQuestionLoader();
		loadDelivery.load(callback,questionId);
	}
	
	public static void loadUserQuestion(FetchCallback callback, String questionId) {
		UserQuestionLoader loadByQuestion = new UserQuestionLoader();
		loadByQuestion.load(callback,questionId);
	}
	
	public static void saveUserAnswer(ObjectCallback callback, Question question){
		UserAnswerSaver saveByAnswer = new UserAnswerSaver();
		saveByAnswer.save(callback,question);
		
	}
	
	/**
	 * The Context is passed on to UserQuestionSaver together with the question.
	 */
	public static void saveUserQuestion(UserQuestionSaveResultCallback callback, Question question,Context context){
		UserQuestionSaver saveUserQuestion = new UserQuestionSaver();
		saveUserQuestion.save(callback, question, context);
		
	}
	
	/**
	 * questionId, day and creator are passed to AnswerListLoader.load in that order.
	 */
	public static void loadAnswerList(ListCallback callback,String questionId,String day,String creator){
		AnswerListLoader loadByCreator  = new AnswerListLoader();
		loadByCreator.load(callback,questionId,day,creator);
		
	}
	
	/**
	 * queryUrl and questionName reach QuestionListLoader unchanged.
	 */
	public static void loadQuestionList(ListLoadCallback callback,String queryUrl,String questionName){
		QuestionListLoader loadSaved = new QuestionListLoader();
		loadSaved.load(callback, queryUrl, questionName);
		
	}
	
	public static void loadProAnswerList(ProAnswerListResultCallback callback,String questionName){
		ProAnswerLoader loadPro = new ProAnswerLoader();
		loadPro.load(callback, questionName);
	}

	public static void loadQuestionCategories(ListFetchCallback callback) {
		CategoryLoader loadCat = new CategoryLoader();
		loadCat.load(callback);
		
	}

    /**
     * Needs both a category id and a question id; the match arrives through SingleCallback.
     */
    public static void loadOwnUserQuestion(SingleCallback callback, String categoryId, String questionId) {
        UserQuestionByIdLoader byId = new UserQuestionByIdLoader();
        byId.load(callback, categoryId, questionId);
    }
	
	/**
	 * Needs a Context and no question id; lists come back through DelivQuestionListResultCallback.
	 */
	public static void loadDelivQuestionList(DelivQuestionListResultCallback callback,Context context ){
		DelivQuestionListLoader loadList = new DelivQuestionListLoader();
		loadList.load(callback, context);
	}
	
	/**
	 * Calls start rather than load on DelivHashUpdater, and the outcome comes back as one string
	 * or a failure signal.
	 */
	public static void updateDelivQuestionIdHash(StringCallback callback, String questionId){
		DelivHashUpdater hashUp=new DelivHashUpdater();
		hashUp.start(callback, questionId);
	}
	
}
