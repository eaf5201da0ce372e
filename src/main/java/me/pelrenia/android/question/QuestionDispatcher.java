package me.pelrenia.android.question;

import android.content.Context;

/**
 * Static entry points that share no state. Each call builds a new loader or query object and hands
 * it the callback and arguments. Nothing is returned, so results arrive only through the callback
 * passed in.
 */
public class QuestionDispatcher extends QuestionFactory {
	
	/**
	 * Uses DelivQuestionQuery.loadQuestionById; the outcome goes to the LoadCallback.
	 */
	public static void runLoad(LoadCallback callback, String questionId) {
		DelivQuestionQuery dqq=new DelivQuestionQuery();
		
		dqq.loadQuestionById(callback,questionId);
	}
	
	/**
	 * Delegates to UserAnswerQuery.queryUserAnswer. Go by the delegated call rather than the
	 * method name.
	 */
	public static void runSave(SaveCallback callback, String questionId){
		UserAnswerQuery useans=new UserAnswerQuery();
		useans.queryUserAnswer(callback,questionId);
	}
	
	public static void runDelete(DeleteCallback callback,String questionId){
		ProAnswerQuery proQuery= new ProAnswerQuery();
		proQuery.queryProAnswer(callback,questionId);
	}

	public static void runUpdate(UpdateCallback callback, String questionId) {
		DelivQuestionLoader loadDelivery = new DelivQuestionLoader();
		loadDelivery.load(callback,questionId);
	}
	
	public static void runFetch(FetchCallback callback, String questionId) {
		UserQuestionLoader loadByQuestion = new UserQuestionLoader();
		loadByQuestion.load(callback,questionId);
	}
	
	/**
	 * Hands the question object to UserAnswerSaver.save; the outcome comes back as an
	 * ObjectCallback.
	 */
	public static void runObjectFetch(ObjectCallback callback, Question question){
		UserAnswerSaver saveByAnswer = new UserAnswerSaver();
		saveByAnswer.save(callback,question);
		
	}
	
	public static void runObjectLoad(ObjectLoadCallback callback, Question question,Context context){
		UserQuestionSaver saveUserQuestion = new UserQuestionSaver();
		saveUserQuestion.save(callback, question, context);
		
	}
	
	public static void runListLoad(ListCallback callback,String questionId,String day,String creator){
		AnswerListLoader loadByCreator  = new AnswerListLoader();
		loadByCreator.load(callback,questionId,day,creator);
		
	}
	
	public static void runListReady(ListLoadCallback callback,String queryUrl,String questionName){
		QuestionListLoader loadSaved = new QuestionListLoader();
		loadSaved.load(callback, queryUrl, questionName);
		
	}
	
	public static void runListSave(ListSaveCallback callback,String questionName){
		ProAnswerLoader loadPro = new ProAnswerLoader();
		loadPro.load(callback, questionName);
	}

	public static void runListFetch(ListFetchCallback callback) {
		CategoryLoader loadCat = new CategoryLoader();
		loadCat.load(callback);
		
	}

    public static void runSingle(SingleCallback callback, String categoryId, String questionId) {
        UserQuestionByIdLoader byId = new UserQuestionByIdLoader();
        byId.load(callback, categoryId, questionId);
    }
	
	/**
	 * Needs a Context and no question id; lists come back through ListDeleteCallback.
	 */
	public static void runListDelete(ListDeleteCallback callback,Context context ){
		DelivQuestionListLoader loadList = new DelivQuestionListLoader();
		loadList.load(callback, context);
	}
	
	public static void runStringResult(StringCallback callback, String questionId){
		DelivHashUpdater hashUp=new DelivHashUpdater();
		hashUp.start(callback, questionId);
	}
	
}
