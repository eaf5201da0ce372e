/*
 * Holds references to every widget of one board list row, so callers can reach them without
 * searching the view tree again. The constructor takes the row's inflated root and loads two
 * rotation animations from the given Context. It then goes through the row one section at a time:
 * it finds the section's container under root and resolves that section's children inside the
 * container. Many sections reuse the same child ids, such as the time, read, clip and balloon
 * views. Scoping each lookup to its container, or to a user or partner frame, keeps these
 * references apart. All fields are public and mutable, so callers read and change them directly.
 */
package me.pelrenia.android;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.pelrenia.android.view.ProgressImageView;

/**
 * リストViewホルダー
 */
public class BoardViewHolder {
	/**
	 * Resolved directly under root rather than inside any section container.
	 */
	public ImageView checkImage;
	/**
	 * Container of the loading section; the constructor resolves only this container and none of
	 * its children.
	 */
	public RelativeLayout loadingLayout;

	/**
	 * Set to the empty string here and again in the constructor; no code in this class reads it.
	 */
	public String message = "";
	TextView spareTextB;
	TextView spareTextC;
	TextView spareTextD;
	TextView spareTextE;
	/**
	 * Both animations are loaded from the Context each time a holder is built, so every holder
	 * keeps its own instances rather than sharing them across rows.
	 */
	public Animation meRotateAnimation;
	public Animation partnerRotateAnimation;
	ImageView spareImageF;
	ImageView spareImageG;
	/**
	 * No code in this class assigns it, so it stays 0 until a caller sets it.
	 */
	public int index;
	
	// テキスト
	public View rootView;
	/**
	 * In the text section, the user frame and the partner frame contain children with identical
	 * ids. Each child is therefore looked up inside its own frame and not under this layout.
	 */
	public RelativeLayout textLayout;
	public FrameLayout userTextFrame;
	public TextView userBalloonText;
	public TextView userReadText;
	public TextView userTimeText;
	public ImageView userClipImage;
	public FrameLayout partnerTextFrame;
	public TextView partnerBalloonText;
	public TextView partnerReadText;
	public TextView partnerTimeText;
	public ImageView partnerClipImage;
	
	// イラスト
	public RelativeLayout illustLayout;
	/**
	 * In the illust section, the two images use different ids, illustImageview1 and
	 * illustImageview2. The comment, time, read and clip children share ids between the user and
	 * partner frames.
	 */
	public FrameLayout userIllustFrame;
	public ProgressImageView userIllustImage;
	public TextView userIllustComment;
	public TextView userIllustRead;
	public TextView userIllustTime;
	public ImageView userIllustClip;
	public FrameLayout partnerIllustFrame;
	public ProgressImageView partnerIllustImage;
	public TextView partnerIllustComment;
	public TextView partnerIllustRead;
	public TextView partnerIllustTime;
	public ImageView partnerIllustClip;
	
	// 画像
	public RelativeLayout imageLayout;
	/**
	 * In the image section, the camera image, time, read, clip and container views are resolved
	 * inside the matching user or partner frame. The four comment frames and their texts are
	 * resolved under imageLayout itself.
	 */
	public FrameLayout userImageFrame;
	public TextView partnerImageCommentText;
	public ProgressImageView userCameraImage;
	/**
	 * The loading overlay and its progress bar are resolved only inside the user frame of this
	 * section; there is no partner counterpart.
	 */
	public RelativeLayout userNoCommentLoading;
	public ProgressBar userNoCommentProgress;
	public TextView userImageRead;
	public TextView userImageTime;
	public ImageView userImageClip;
	public FrameLayout userImageContainer;
	public FrameLayout partnerImageFrame;
	public FrameLayout partnerImageCommentFrame;
	public FrameLayout userImageCommentFrame;
	public FrameLayout partnerImageCommentRightFrame;
	public FrameLayout userImageCommentRightFrame;
	public TextView userImageCommentText;
	public TextView userImageCommentRightText;
	public TextView partnerImageCommentRightText;
	/**
	 * These four balloon frames and their texts are declared with the image fields, but the
	 * constructor fills them from the image-with-comment section.
	 */
	public FrameLayout partnerCommentBalloonFrame;
	public FrameLayout userCommentBalloonFrame;
	public FrameLayout partnerCommentRightBalloonFrame;
	public FrameLayout userCommentRightBalloonFrame;
	public TextView userCommentBalloonText;
	public TextView userCommentRightBalloonText;
	public TextView partnerCommentBalloonText;
	public TextView partnerCommentRightBalloonText;
	public ProgressImageView partnerCameraImage;
	public TextView partnerImageRead;
	public TextView partnerImageTime;
	public ImageView partnerImageClip;
	public FrameLayout partnerImageContainer;
	
	//　コメントついてる写真
	public RelativeLayout imageCommentLayout;
	/**
	 * User frame of the image-with-comment section. Its camera image, comment, time, read, clip
	 * and container views are resolved inside this frame. Its loading overlay, progress bar and
	 * balloon frames are resolved under imageCommentLayout.
	 */
	public FrameLayout userCommentFrame;
	public RelativeLayout userCommentLoading;
	public ProgressBar userCommentProgress;
	public ProgressImageView userCommentCameraImage;
	public TextView userCommentText;
	public TextView userCommentRead;
	public TextView userCommentTime;
	public ImageView userCommentClip;
	public FrameLayout userCommentImageContainer;
	public FrameLayout partnerCommentFrame;
	public ProgressImageView partnerCommentCameraImage;
	public TextView partnerCommentText;
	public TextView partnerCommentRead;
	public TextView partnerCommentTime;
	public ImageView partnerCommentClip;
	public FrameLayout partnerCommentImageContainer;
	
	// ファルパタ
	public RelativeLayout fulupataLayout;
	/**
	 * The fulupata user frame and partner frame each hold yoko, tate and pata images under the
	 * same ids. Each set is resolved inside its own frame.
	 */
	public FrameLayout userFulupataFrame;
	public ImageView userFulupataYokoImage;
	public ImageView userFulupataTateImage;
	public ImageView userFulupataPataImage;
	public TextView userFulupataText;
	public TextView userFulupataRead;
	public TextView userFulupataTime;
	public ImageView userFulupataClip;
	public FrameLayout partnerFulupataFrame;
	public ImageView partnerFulupataYokoImage;
	public ImageView partnerFulupataTateImage;
	public ImageView partnerFulupataPataImage;
	public TextView partnerFulupataText;
	public TextView partnerFulupataRead;
	public TextView partnerFulupataTime;
	public ImageView partnerFulupataClip;
	
	// チケット
	public RelativeLayout ticketLayout;
	/**
	 * Ticket children are resolved under ticketLayout, except for the men and women blocks. Their
	 * children are resolved under ticketMenLayout and ticketWomenLayout respectively.
	 */
	public ProgressImageView ticketTitleImage;
	public TextView ticketTitleText;
	public TextView ticketHeadingText;
	public TextView ticketReadLineText;
	public TextView ticketLimitText;
	public RelativeLayout ticketReadLayout;
	public RelativeLayout ticketLimitLayout;
	public RelativeLayout ticketMenLayout;
	public LinearLayout ticketMenSearchLayout;
	public ImageView ticketMenTextImage;
	public TextView ticketMenCommentText;
	/**
	 * Only the men block has a finish text; the women block has no field for one.
	 */
	public TextView ticketMenFinishText;
	public ImageView ticketMenLoadingImage;
	public TextView ticketMenCountText;
	public RelativeLayout ticketWomenLayout;
	/**
	 * The women block's children are found by unsuffixed ids such as textImageview and
	 * commentTextview. Searching inside ticketWomenLayout limits each match to that block.
	 */
	public LinearLayout ticketWomenSearchLayout;
	public ImageView ticketWomenTextImage;
	public TextView ticketWomenCommentText;
	public ImageView ticketWomenLoadingImage;
	public TextView ticketWomenCountText;
	public RelativeLayout ticketFooterLayout;
	public LinearLayout ticketTitleLayout;
	public LinearLayout ticketCloseLayout;
	public Button ticketDetailButton;
	public ImageView ticketClipImage;
	
	// チケット占い
	public RelativeLayout fortuneLayout;
	/**
	 * The fortune, couple fortune, campaign, information and favorite sections reuse child ids
	 * such as thumImageview, clipImageview and detailButton. Each set is therefore resolved inside
	 * its own section container.
	 */
	public ProgressImageView fortuneThumbImage;
	public TextView fortuneDateText;
	public TextView fortuneRankingText;
	public TextView fortuneLevelText;
	public ImageView fortuneClipImage;
	public Button fortuneDetailButton;
	
	// 相性占い
	public RelativeLayout fortuneCoupleLayout;
	/**
	 * Same shape as the fortune section, but with a percent text in place of the ranking and level
	 * texts.
	 */
	public ProgressImageView fortuneCoupleThumbImage;
	public TextView fortuneCoupleDateText;
	public TextView fortuneCouplePercentText;
	public ImageView fortuneCoupleClipImage;
	public Button fortuneCoupleDetailButton;
	
	// キャンペーン
	public RelativeLayout campaignLayout;
	public ProgressImageView campaignThumbImage;
	public TextView campaignReadText;
	public ImageView campaignClipImage;
	public Button campaignDetailButton;
	
	// インフォメーション
	public RelativeLayout informationLayout;
	public ProgressImageView informationThumbImage;
	public TextView informationReadText;
	public ImageView informationClipImage;
	public Button informationDetailButton;
	
	// お気に入り
	public RelativeLayout favoriteLayout;
	public ProgressImageView favoriteThumbImage;
	public TextView favoriteReadText;
	public ImageView favoriteClipImage;
	public Button favoriteDetailButton;
	
	// AA
	public RelativeLayout anniversaryLayout;
	/**
	 * Unlike the fortune and campaign thumbnails, this thumbnail is resolved as a plain ImageView
	 * rather than a ProgressImageView.
	 */
	public ImageView anniversaryThumbImage;
	public TextView anniversaryReadText;
	public ImageView anniversaryClipImage;
	public Button anniversaryGoButton;
	
	// AA追加ボタン
	public RelativeLayout addAnniversaryLayout;
	/**
	 * The add sections are found by child ids carrying a section suffix (AA, AC, AF, IC). Each is
	 * searched under its own container.
	 */
	public ImageView addAnniversaryThumbImage;
	public TextView addAnniversaryReadText;
	public ImageView addAnniversaryClipImage;
	public Button addAnniversaryGoButton;
	
	// 回答入力ボタン
	public RelativeLayout answerRowLayout;
	/**
	 * Answer row views, found by ids ending in AY under answerRowLayout.
	 */
	public TextView answerRowText;
	public Button answerRowGoButton;
	public ImageView answerRowClipImage;
	
	// 質問表示ボタン
	public RelativeLayout questionRowLayout;
	/**
	 * The question row holds four buttons, all resolved under questionRowLayout by ids ending in
	 * QY.
	 */
	public TextView questionRowText;
	public TextView questionRowDateText;
	public Button questionRowGoButton;
	public Button questionRowAnsweredButton;
	public Button questionRowBottomButton;
	public Button questionRowFinalButton;
	public ImageView questionRowClipImage;

	// フットプリント
	public RelativeLayout joinLayout;
	/**
	 * Join section thumbnail, read text and clip, found by ids ending in J.
	 */
	public ImageView joinThumbImage;
	public TextView joinReadText;
	public ImageView joinClipImage;
	public Button joinGoButton;
	
	// A→Pに質問
	public RelativeLayout joinPqLayout;
	/**
	 * The join question and reply containers below this point are located by R.id values placed in
	 * layoutNumber before each lookup.
	 */
	public TextView joinPqText;
	public TextView joinPqDateText;
	public Button joinPqGoButton;
	public Button joinPqAnsweredButton;
	public ImageView joinPqLogoImage;
	
	// A→Pからの質問
	public TextView joinPqAskedText;
	/**
	 * This row keeps both a plain logo ImageView and a ProgressImageView logo, each under its own
	 * id.
	 */
	public ProgressImageView joinPqLogoProgressImage;
	public ImageView joinPqClipImage;
	
	// P→Aからの質問
	public RelativeLayout joinPaLayout;
	public TextView joinPaText;
	public TextView joinPaDateText;
	public Button joinPaGoButton;
	public ImageView joinPaLogoImage;
	
	/**
	 * Asked text, progress logo and clip for the joinPa row, all resolved under joinPaLayout.
	 */
	public TextView joinPaAskedText;
	public ProgressImageView joinPaLogoProgressImage;
	public ImageView joinPaClipImage;
	
	// P→A　回答
	public RelativeLayout joinProqLayout;
	/**
	 * joinProq children are resolved under joinProqLayout by ids ending in PROQB, except for the
	 * clip, whose id ends in PROQ.
	 */
	public TextView joinProqAskedText;
	public TextView joinProqText;
	public TextView joinProqDateText;
	public Button joinProqGoButton;
	public ImageView joinProqClipImage;
	
	// A→Pmへの回答
	public RelativeLayout joinAproLayout;
	/**
	 * For the joinApro row, the constructor resolves only the text, date and go button.
	 */
	public TextView joinAproText;
	public TextView joinAproDateText;
	public Button joinAproGoButton;
	
	/**
	 * Every here-section child is resolved directly under hereLayout, including the two frames.
	 * The ids carry User or Partner in their names, so the lookups stay distinct without frame
	 * scoping.
	 */
	public RelativeLayout hereLayout;
	public ImageView hereUserLocationImage;
	public TextView hereUserBalloonText;
	public TextView hereUserAddressText;
	public ImageView hereUserClipImage;
	public FrameLayout hereUserFrame;
	public TextView hereUserTimeText;
	public TextView hereUserReadText;
	public ImageView herePartnerLocationImage;
	public TextView herePartnerBalloonText;
	public TextView herePartnerAddressText;
	public ImageView herePartnerClipImage;
	public FrameLayout herePartnerFrame;
	public TextView herePartnerTimeText;
	public TextView herePartnerReadText;
	
	// ClipおうADD
	public RelativeLayout addClipLayout;
	/**
	 * Add-clip views, found by ids ending in AC.
	 */
	public ImageView addClipThumbImage;
	public TextView addClipReadText;
	public ImageView addClipClipImage;
	public Button addClipGoButton;
	
	// Favお気にADD
	public RelativeLayout addFavoriteLayout;
	/**
	 * Add-favorite views, found by ids ending in AF.
	 */
	public ImageView addFavoriteThumbImage;
	public TextView addFavoriteReadText;
	public ImageView addFavoriteClipImage;
	public Button addFavoriteGoButton;

	// 事前撮影ADD
	public RelativeLayout addImageCommentLayout;
	/**
	 * The thumbnail here is a ProgressImageView, while the other add sections use a plain
	 * ImageView.
	 */
	public ProgressImageView addImageCommentThumbImage;
	public TextView addImageCommentReadText;
	public ImageView addImageCommentClipImage;
	public Button addImageCommentGoButton;
	
	//　注意メッセージ
	public RelativeLayout noticeLayout;
	/**
	 * Notice views are resolved under noticeLayout using the shared timeTextview, readTextview and
	 * clipImageview ids.
	 */
	public TextView noticeText;
	public TextView noticeReadText;
	public TextView noticeTimeText;
	public ImageView noticeClipImage;
	
	// 非常時メッセージ
	public RelativeLayout emergencyLayout;
	/**
	 * Emergency views are resolved under emergencyLayout and reuse the commentTextview id also
	 * used by other sections.
	 */
	public TextView emergencyCommentText;
	public TextView emergencyReadText;
	public TextView emergencyTimeText;
	public ImageView emergencyClipImage;

	/**
	 * Context is used only to load the two animations; every view is found starting from root.
	 * Each container must be found before its children, because the children are searched inside
	 * it. If a container is absent, the next chained findViewById call on null throws a
	 * NullPointerException. If a view has a different type than its cast, a ClassCastException is
	 * thrown.
	 */
	public BoardViewHolder(final Context context, final View root) {
		
		// Scratch holder for each section's container key, reassigned before every container
		// lookup.
		int layoutNumber;
		
		// Each loadAnimation call inflates a new Animation from the resource, so these are not
		// shared with other holders.
		meRotateAnimation = AnimationUtils.loadAnimation(context, R.anim.image_rotate_me);
		partnerRotateAnimation = AnimationUtils.loadAnimation(context, R.anim.image_rotate_partner);
		checkImage = (ImageView)root.findViewById(R.id.checkImageview);
		// Clears message to empty even though the field initializer already did.
		message = "";
		
		/** ローデイング */
		layoutNumber = R.layout.hugg_board_main_loading;
		// Only the container is kept; a null result here does not throw, because nothing is looked
		// up inside it.
		loadingLayout = (RelativeLayout)root.findViewById(layoutNumber);
		
		/** 文字 */
		layoutNumber = R.layout.hugg_board_main_text;
		// If this container is missing, root.findViewById returns null and the next line throws.
		// The same holds for every later section whose children are looked up.
		textLayout = (RelativeLayout)root.findViewById(layoutNumber);
		// Children are searched from userTextFrame rather than textLayout, because the partner
		// frame reuses the same ids. findViewById returns the first match in a depth-first walk,
		// so a search from textLayout could return the wrong side's view.
		userTextFrame = (FrameLayout)textLayout.findViewById(R.id.boardUserFrameLayout);
		userBalloonText = (TextView)userTextFrame.findViewById(R.id.boardBallonTextview);
		userTimeText = (TextView)userTextFrame.findViewById(R.id.timeTextview);
		userReadText = (TextView) userTextFrame.findViewById(R.id.readTextview);
		userClipImage = (ImageView) userTextFrame.findViewById(R.id.clipImageview);
		// Same ids as the user frame, resolved from partnerTextFrame so each reference points at
		// the partner side.
		partnerTextFrame = (FrameLayout)textLayout.findViewById(R.id.boardPartnerFrameLayout);
		partnerBalloonText = (TextView)partnerTextFrame.findViewById(R.id.boardBallonTextview);
		partnerTimeText = (TextView)partnerTextFrame.findViewById(R.id.timeTextview);
		partnerReadText = (TextView) partnerTextFrame.findViewById(R.id.readTextview);
		partnerClipImage = (ImageView)partnerTextFrame.findViewById(R.id.clipImageview);
		
		/** イラスト */
		layoutNumber = R.layout.hugg_board_main_illust;
		illustLayout = (RelativeLayout)root.findViewById(layoutNumber);
		userIllustFrame = (FrameLayout)illustLayout.findViewById(R.id.boardUserFrameLayout);
		// The user image uses id illustImageview1; the partner image below uses illustImageview2.
		userIllustImage = (ProgressImageView)userIllustFrame.findViewById(R.id.illustImageview1);
		userIllustComment = (TextView)userIllustFrame.findViewById(R.id.commentTextview);
		userIllustTime = (TextView)userIllustFrame.findViewById(R.id.timeTextview);
		userIllustRead = (TextView) userIllustFrame.findViewById(R.id.readTextview);
		userIllustClip = (ImageView)userIllustFrame.findViewById(R.id.clipImageview);
		partnerIllustFrame = (FrameLayout)illustLayout.findViewById(R.id.boardPartnerFrameLayout);
		partnerIllustImage = (ProgressImageView)partnerIllustFrame.findViewById(R.id.illustImageview2);
		partnerIllustComment = (TextView)partnerIllustFrame.findViewById(R.id.commentTextview);
		partnerIllustTime = (TextView)partnerIllustFrame.findViewById(R.id.timeTextview);
		partnerIllustRead = (TextView) partnerIllustFrame.findViewById(R.id.readTextview);
		partnerIllustClip = (ImageView)partnerIllustFrame.findViewById(R.id.clipImageview);
		
			
		/** 画像 */
		layoutNumber = R.layout.hugg_board_main_image;
		imageLayout = (RelativeLayout) root.findViewById(layoutNumber);
		userImageFrame = (FrameLayout) imageLayout.findViewById(R.id.boardUserFrameLayout);
		// Searched from userImageFrame so the cameraImageview match belongs to the user side; the
		// partner frame reuses the id.
		userCameraImage = (ProgressImageView) userImageFrame.findViewById(R.id.cameraImageview);
		// Only the user frame is searched for a no-comment loading overlay and progress bar.
		userNoCommentLoading = (RelativeLayout) userImageFrame.findViewById(R.id.loadingUserNocomment);
		userNoCommentProgress = (ProgressBar) userImageFrame.findViewById(R.id.progressBarUserNoComment);
		userImageTime = (TextView) userImageFrame.findViewById(R.id.timeTextview);
		userImageRead = (TextView) userImageFrame.findViewById(R.id.readTextview);
		userImageClip = (ImageView) userImageFrame.findViewById(R.id.clipImageview);
		userImageContainer = (FrameLayout) userImageFrame.findViewById(R.id.imageFramelayout);
		partnerImageFrame = (FrameLayout) imageLayout.findViewById(R.id.boardPartnerFrameLayout);
		partnerCameraImage = (ProgressImageView) partnerImageFrame.findViewById(R.id.cameraImageview);
		partnerImageTime = (TextView) partnerImageFrame.findViewById(R.id.timeTextview);
		partnerImageRead = (TextView) partnerImageFrame.findViewById(R.id.readTextview);
		partnerImageClip = (ImageView) partnerImageFrame.findViewById(R.id.clipImageview);
		partnerImageContainer = (FrameLayout) partnerImageFrame.findViewById(R.id.imageFramelayout);
		// The four comment frames are looked up under imageLayout, not under the user or partner
		// frames. Each text is then resolved inside its own comment frame.
		partnerImageCommentFrame = (FrameLayout) imageLayout.findViewById(R.id.imagePartnerComment);
		partnerImageCommentText = (TextView) partnerImageCommentFrame.findViewById(R.id.boardBallonTextviewPartner);
		userImageCommentFrame = (FrameLayout) imageLayout.findViewById(R.id.imageUserComment);
		userImageCommentText = (TextView) userImageCommentFrame.findViewById(R.id.boardBallonTextviewUser);
		partnerImageCommentRightFrame = (FrameLayout) imageLayout.findViewById(R.id.imagePartnerCommentRight);
		partnerImageCommentRightText = (TextView) partnerImageCommentRightFrame.findViewById(R.id.boardBallonTextviewPartnerRight);
		userImageCommentRightFrame = (FrameLayout) imageLayout.findViewById(R.id.imageUserCommentRight);
		userImageCommentRightText = (TextView) userImageCommentRightFrame.findViewById(R.id.boardBallonTextviewUserRight);
		
		/** ★コメントついてる画像 */
		layoutNumber = R.layout.hugg_board_main_image_comment;
		imageCommentLayout = (RelativeLayout) root.findViewById(layoutNumber);
		userCommentFrame = (FrameLayout) imageCommentLayout.findViewById(R.id.boardUserFrameLayout);
		
		// The loading overlay and progress bar are resolved under imageCommentLayout rather than
		// userCommentFrame.
		userCommentLoading = (RelativeLayout) imageCommentLayout.findViewById(R.id.loadingUserComment);
		userCommentProgress = (ProgressBar) imageCommentLayout.findViewById(R.id.progressBarUserComment);
		// Fills the balloon fields declared in the image group from the image-with-comment
		// section.
		userCommentBalloonFrame = (FrameLayout) imageCommentLayout.findViewById(R.id.boardUserFrameLayoutComment);
		userCommentBalloonText = (TextView) userCommentBalloonFrame.findViewById(R.id.boardBallonTextviewUserComment);
		userCommentRightBalloonFrame = (FrameLayout) imageCommentLayout.findViewById(R.id.boardUserFrameLayoutCommentRight);
		userCommentRightBalloonText = (TextView) userCommentRightBalloonFrame.findViewById(R.id.boardBallonTextviewUserCommentRight);
		// From here on, the user-side children share ids with the partner side, so they are
		// searched inside userCommentFrame.
		userCommentCameraImage = (ProgressImageView) userCommentFrame.findViewById(R.id.cameraImageview);
		userCommentText = (TextView) userCommentFrame.findViewById(R.id.commentTextview);
		userCommentTime = (TextView) userCommentFrame.findViewById(R.id.timeTextview);
		userCommentRead = (TextView) userCommentFrame.findViewById(R.id.readTextview);
		userCommentClip = (ImageView) userCommentFrame.findViewById(R.id.clipImageview);
		userCommentImageContainer = (FrameLayout) userCommentFrame.findViewById(R.id.imageFramelayout);

		partnerCommentFrame = (FrameLayout) imageCommentLayout.findViewById(R.id.boardPartnerFrameLayout);
		// Partner balloon frames are resolved under imageCommentLayout, and each text is resolved
		// inside its own balloon frame.
		partnerCommentBalloonFrame = (FrameLayout) imageCommentLayout.findViewById(R.id.boardPartnerFrameLayoutComment);
		partnerCommentBalloonText = (TextView) partnerCommentBalloonFrame.findViewById(R.id.boardBallonTextviewPartnerComment);
		partnerCommentRightBalloonFrame = (FrameLayout) imageCommentLayout.findViewById(R.id.boardPartnerFrameLayoutCommentRight);
		partnerCommentRightBalloonText = (TextView) partnerCommentRightBalloonFrame.findViewById(R.id.boardBallonTextviewPartnerCommentRight);
		partnerCommentCameraImage = (ProgressImageView) partnerCommentFrame.findViewById(R.id.cameraImageview);
		partnerCommentText = (TextView) partnerCommentFrame.findViewById(R.id.commentTextview);
		partnerCommentTime = (TextView) partnerCommentFrame.findViewById(R.id.timeTextview);
		partnerCommentRead = (TextView) partnerCommentFrame.findViewById(R.id.readTextview);
		partnerCommentClip = (ImageView) partnerCommentFrame.findViewById(R.id.clipImageview);
		partnerCommentImageContainer = (FrameLayout) partnerCommentFrame.findViewById(R.id.imageFramelayout);
		
		/** ファルパタ */
		layoutNumber = R.layout.hugg_board_main_fulupata;
		fulupataLayout = (RelativeLayout)root.findViewById(layoutNumber);
		userFulupataFrame = (FrameLayout)fulupataLayout.findViewById(R.id.boardUserFrameLayout);
		// The yoko, tate and pata images are resolved inside each frame, because both frames use
		// the same three ids.
		userFulupataYokoImage = (ImageView)userFulupataFrame.findViewById(R.id.yokoImageview);
		userFulupataTateImage = (ImageView)userFulupataFrame.findViewById(R.id.tateImageview);
		userFulupataPataImage = (ImageView)userFulupataFrame.findViewById(R.id.pataImageview);
		userFulupataText = (TextView)userFulupataFrame.findViewById(R.id.boardBallonTextview);
		userFulupataTime = (TextView)userFulupataFrame.findViewById(R.id.timeTextview);
		userFulupataRead = (TextView) userFulupataFrame.findViewById(R.id.readTextview);
		userFulupataClip = (ImageView) userFulupataFrame.findViewById(R.id.clipImageview);
		partnerFulupataFrame = (FrameLayout)fulupataLayout.findViewById(R.id.boardPartnerFrameLayout);
		partnerFulupataYokoImage = (ImageView)partnerFulupataFrame.findViewById(R.id.yokoImageview);
		partnerFulupataTateImage = (ImageView)partnerFulupataFrame.findViewById(R.id.tateImageview);
		partnerFulupataPataImage = (ImageView)partnerFulupataFrame.findViewById(R.id.pataImageview);
		partnerFulupataText = (TextView)partnerFulupataFrame.findViewById(R.id.boardBallonTextview);
		partnerFulupataTime = (TextView)partnerFulupataFrame.findViewById(R.id.timeTextview);
		partnerFulupataRead = (TextView) partnerFulupataFrame.findViewById(R.id.readTextview);
		partnerFulupataClip = (ImageView) partnerFulupataFrame.findViewById(R.id.clipImageview);
		
		/** チケット */
		layoutNumber = R.layout.hugg_board_main_ticket;
		ticketLayout = (RelativeLayout)root.findViewById(layoutNumber);
		ticketTitleImage = (ProgressImageView)ticketLayout.findViewById(R.id.titleImageview);
		ticketTitleText = (TextView)ticketLayout.findViewById(R.id.titleTextview);
		ticketHeadingText = (TextView)ticketLayout.findViewById(R.id.midasiTextview);
		ticketReadLineText = (TextView)ticketLayout.findViewById(R.id.readLineTextview);
		ticketLimitText = (TextView)ticketLayout.findViewById(R.id.limitTextview);
		ticketReadLayout = (RelativeLayout)ticketLayout.findViewById(R.id.readRelativelayout);
		ticketLimitLayout = (RelativeLayout)ticketLayout.findViewById(R.id.limitRelativelayout);
		ticketMenLayout = (RelativeLayout)ticketLayout.findViewById(R.id.ticketMenRelativelayout);
		// The men block's children are searched inside ticketMenLayout, using ids with a Man
		// suffix except for finishTextview.
		ticketMenSearchLayout = (LinearLayout)ticketMenLayout.findViewById(R.id.searchMenLinearlayout);
		ticketMenTextImage = (ImageView)ticketMenLayout.findViewById(R.id.textManImageview);
		ticketMenCommentText = (TextView)ticketMenLayout.findViewById(R.id.commentManTextview);
		ticketMenFinishText = (TextView)ticketMenLayout.findViewById(R.id.finishTextview);
		ticketMenLoadingImage = (ImageView)ticketMenLayout.findViewById(R.id.loadingManImageview);
		ticketMenCountText = (TextView)ticketMenLayout.findViewById(R.id.countManTextview);
		ticketWomenLayout = (RelativeLayout)ticketLayout.findViewById(R.id.ticketWomenRelativelayout);
		// The women block uses unsuffixed ids, so the search is limited to ticketWomenLayout.
		ticketWomenSearchLayout = (LinearLayout)ticketWomenLayout.findViewById(R.id.searchWomenLinearlayout);
		ticketWomenTextImage = (ImageView)ticketWomenLayout.findViewById(R.id.textImageview);
		ticketWomenCommentText = (TextView)ticketWomenLayout.findViewById(R.id.commentTextview);
		ticketWomenLoadingImage = (ImageView)ticketWomenLayout.findViewById(R.id.loadingImageview);
		ticketWomenCountText = (TextView)ticketWomenLayout.findViewById(R.id.countTextview);
		// Footer, title, close, clip and detail button are searched across the whole ticket
		// section.
		ticketFooterLayout = (RelativeLayout)ticketLayout.findViewById(R.id.footerRelativelayout);
		ticketTitleLayout = (LinearLayout)ticketLayout.findViewById(R.id.titleLinearlayout);
		ticketCloseLayout = (LinearLayout)ticketLayout.findViewById(R.id.closeLinearlayout);
		ticketClipImage = (ImageView)ticketLayout.findViewById(R.id.clipImageview);
		ticketDetailButton = (Button)ticketLayout.findViewById(R.id.detailButton);
		
		/** チケット占い */
		layoutNumber = R.layout.hugg_board_main_fortune;
		fortuneLayout = (RelativeLayout)root.findViewById(layoutNumber);
		// The fortune thumbnail is cast to ProgressImageView; the view under this id must be of
		// that type, or the cast throws.
		fortuneThumbImage = (ProgressImageView)fortuneLayout.findViewById(R.id.thumImageview);
		fortuneDateText = (TextView)fortuneLayout.findViewById(R.id.dateTextview);
		fortuneRankingText = (TextView)fortuneLayout.findViewById(R.id.rankingTextview);
		fortuneLevelText = (TextView)fortuneLayout.findViewById(R.id.levelTextview);
		fortuneClipImage = (ImageView)fortuneLayout.findViewById(R.id.clipImageview);
		fortuneDetailButton = (Button)fortuneLayout.findViewById(R.id.detailButton);
		
		/** 相性占い */
		layoutNumber = R.layout.hugg_board_main_fortune_couple;
		fortuneCoupleLayout = (RelativeLayout)root.findViewById(layoutNumber);
		// The couple fortune section reuses the fortune section's ids, so the lookups stay inside
		// fortuneCoupleLayout.
		fortuneCoupleThumbImage = (ProgressImageView)fortuneCoupleLayout.findViewById(R.id.thumImageview);
		fortuneCoupleDateText = (TextView)fortuneCoupleLayout.findViewById(R.id.dateTextview);
		fortuneCouplePercentText = (TextView)fortuneCoupleLayout.findViewById(R.id.percentTextview);
		fortuneCoupleClipImage = (ImageView)fortuneCoupleLayout.findViewById(R.id.clipImageview);
		fortuneCoupleDetailButton = (Button)fortuneCoupleLayout.findViewById(R.id.detailButton);
		
		/** キャンペーン */
		layoutNumber = R.layout.hugg_board_main_campaign;
		campaignLayout = (RelativeLayout)root.findViewById(layoutNumber);
		// The campaign section reuses the thumImageview, readTextview, clipImageview and
		// detailButton ids.
		campaignThumbImage = (ProgressImageView)campaignLayout.findViewById(R.id.thumImageview);
		campaignReadText = (TextView)campaignLayout.findViewById(R.id.readTextview);
		campaignClipImage = (ImageView)campaignLayout.findViewById(R.id.clipImageview);
		campaignDetailButton = (Button)campaignLayout.findViewById(R.id.detailButton);
		
		/** インフォメーション */
		layoutNumber = R.layout.hugg_board_main_information;
		informationLayout = (RelativeLayout)root.findViewById(layoutNumber);
		// The information section reuses the same four ids as the campaign section, and they are
		// resolved under informationLayout.
		informationThumbImage = (ProgressImageView)informationLayout.findViewById(R.id.thumImageview);
		informationReadText = (TextView)informationLayout.findViewById(R.id.readTextview);
		informationClipImage = (ImageView)informationLayout.findViewById(R.id.clipImageview);
		informationDetailButton = (Button)informationLayout.findViewById(R.id.detailButton);
		
		/** お気に入り */
		layoutNumber = R.layout.hugg_board_main_favorite;
		favoriteLayout = (RelativeLayout)root.findViewById(layoutNumber);
		// The favorite section reuses the same four ids as the campaign section, and they are
		// resolved under favoriteLayout.
		favoriteThumbImage = (ProgressImageView)favoriteLayout.findViewById(R.id.thumImageview);
		favoriteReadText = (TextView)favoriteLayout.findViewById(R.id.readTextview);
		favoriteClipImage = (ImageView)favoriteLayout.findViewById(R.id.clipImageview);
		favoriteDetailButton = (Button)favoriteLayout.findViewById(R.id.detailButton);
		
		/** ※AA */
		layoutNumber = R.layout.hugg_board_main_anniversary;
		anniversaryLayout = (RelativeLayout)root.findViewById(layoutNumber);
		// The thumbnail is cast to a plain ImageView here, unlike the sections above.
		anniversaryThumbImage = (ImageView)anniversaryLayout.findViewById(R.id.thumImageview);
		anniversaryReadText = (TextView)anniversaryLayout.findViewById(R.id.readTextview);
		anniversaryClipImage = (ImageView)anniversaryLayout.findViewById(R.id.clipImageview);
		
		/** AA追加ボタン */
		layoutNumber = R.layout.hugg_board_main_add_anniversary;
		addAnniversaryLayout = (RelativeLayout)root.findViewById(layoutNumber);
		// Ids ending in AA, searched under addAnniversaryLayout.
		addAnniversaryThumbImage = (ImageView)addAnniversaryLayout.findViewById(R.id.thumImageviewAA);
		addAnniversaryReadText = (TextView)addAnniversaryLayout.findViewById(R.id.readTextviewAA);
		addAnniversaryClipImage = (ImageView)addAnniversaryLayout.findViewById(R.id.clipImageviewAA);
		
		/** ※ClipおうADD */
		layoutNumber = R.layout.hugg_board_main_add_clip;
		addClipLayout = (RelativeLayout)root.findViewById(layoutNumber);
		// Ids ending in AC, searched under addClipLayout.
		addClipThumbImage = (ImageView)addClipLayout.findViewById(R.id.thumImageviewAC);
		addClipReadText = (TextView)addClipLayout.findViewById(R.id.readTextviewAC);
		addClipClipImage = (ImageView)addClipLayout.findViewById(R.id.clipImageviewAC);
		
		/** ※Favお気にADD */
		layoutNumber = R.layout.hugg_board_main_add_favorite;
		addFavoriteLayout = (RelativeLayout)root.findViewById(layoutNumber);
		// Ids ending in AF, searched under addFavoriteLayout.
		addFavoriteThumbImage = (ImageView)addFavoriteLayout.findViewById(R.id.thumImageviewAF);
		addFavoriteReadText = (TextView)addFavoriteLayout.findViewById(R.id.readTextviewAF);
		addFavoriteClipImage = (ImageView)addFavoriteLayout.findViewById(R.id.clipImageviewAF);
		
		
		/** 事前撮影ADD */
		layoutNumber = R.layout.hugg_board_main_add_image_comment;
		addImageCommentLayout = (RelativeLayout)root.findViewById(layoutNumber);
		// Ids ending in IC; the thumbnail is cast to ProgressImageView.
		addImageCommentThumbImage = (ProgressImageView)addImageCommentLayout.findViewById(R.id.thumImageviewIC);
		addImageCommentReadText = (TextView)addImageCommentLayout.findViewById(R.id.readTextviewIC);
		addImageCommentClipImage = (ImageView) addImageCommentLayout
				.findViewById(R.id.clipImageviewIC);
		
		/** 回答入力ボタン */
		layoutNumber = R.layout.question_answer_row_ay;
		answerRowLayout = (RelativeLayout)root.findViewById(layoutNumber);
		// Answer row children, found by ids ending in AY.
		answerRowText = (TextView)answerRowLayout.findViewById(R.id.textAY);
		answerRowGoButton = (Button)answerRowLayout.findViewById(R.id.goButtonAY);
		answerRowClipImage = (ImageView) answerRowLayout.findViewById(R.id.clipImageviewAY);
		
		/** 質問表示ボタン */
		layoutNumber = R.layout.question_answer_row_qy;
		questionRowLayout = (RelativeLayout)root.findViewById(layoutNumber);
		// Question row text, date, four buttons and clip are all searched under questionRowLayout.
		questionRowText = (TextView)questionRowLayout.findViewById(R.id.textQY);
		questionRowDateText = (TextView)questionRowLayout.findViewById(R.id.dateQY);
		questionRowGoButton = (Button)questionRowLayout.findViewById(R.id.goButtonQY);
		questionRowAnsweredButton = (Button)questionRowLayout.findViewById(R.id.goAnsweredQY);
		questionRowBottomButton = (Button)questionRowLayout.findViewById(R.id.bottomButtonQY);
		questionRowFinalButton = (Button)questionRowLayout.findViewById(R.id.finalButtonQY);
		questionRowClipImage = (ImageView) questionRowLayout.findViewById(R.id.clipImageviewQY);
		
		/** フットプリント */
		layoutNumber = R.layout.hugg_board_main_join;
		joinLayout = (RelativeLayout)root.findViewById(layoutNumber);
		// Join thumbnail, read text and clip, found by ids ending in J.
		joinThumbImage = (ImageView)joinLayout.findViewById(R.id.thumImageviewJ);
		joinReadText = (TextView)joinLayout.findViewById(R.id.readTextviewJ);
		joinClipImage = (ImageView)joinLayout.findViewById(R.id.clipImageviewJ);
		
		/** A -> Pの質問 */
		layoutNumber = R.id.hugg_board_main_joinPQ;
		// layoutNumber holds an R.id value for this container and for the next three join
		// containers.
		joinPqLayout = (RelativeLayout)root.findViewById(layoutNumber);
		joinPqText = (TextView)joinPqLayout.findViewById(R.id.textPQ);
		joinPqDateText = (TextView)joinPqLayout.findViewById(R.id.datePQ);
		joinPqGoButton = (Button)joinPqLayout.findViewById(R.id.goButtonPQ);
		joinPqAnsweredButton = (Button)joinPqLayout.findViewById(R.id.answeredButtonPQ);
		joinPqLogoImage = (ImageView)joinPqLayout.findViewById(R.id.logoPQ);
		joinPqAskedText = (TextView)joinPqLayout.findViewById(R.id.who_askedPQ);
		// The progress logo is resolved next to the plain logo image from the same container.
		joinPqLogoProgressImage = (ProgressImageView) joinPqLayout.findViewById(R.id.logoPQProgres);
		joinPqClipImage = (ImageView) joinPqLayout.findViewById(R.id.clipImageviewPQ);
		
		/** P->Aに対して質問 */
		layoutNumber = R.id.hugg_board_main_joinPA;
		// The joinPa children are found by ids ending in AP and are searched under joinPaLayout.
		joinPaLayout = (RelativeLayout)root.findViewById(layoutNumber);
		joinPaText = (TextView)joinPaLayout.findViewById(R.id.textAP);
		joinPaDateText = (TextView)joinPaLayout.findViewById(R.id.dateAP);
		joinPaGoButton = (Button)joinPaLayout.findViewById(R.id.goButtonAP);
		joinPaLogoImage = (ImageView)joinPaLayout.findViewById(R.id.logoAP);
		joinPaAskedText = (TextView)joinPaLayout.findViewById(R.id.who_askedAP);
		joinPaLogoProgressImage = (ProgressImageView) joinPaLayout.findViewById(R.id.logoAPProgres);
		joinPaClipImage = (ImageView) joinPaLayout.findViewById(R.id.clipImageviewAP);
		
		/** Pに質問を投げた後のAリプライ表示増 */
		layoutNumber = R.id.hugg_board_main_joinPROQ;
		// The asked, text, date and go ids end in PROQB, while the clip id ends in PROQ.
		joinProqLayout = (RelativeLayout)root.findViewById(layoutNumber);
		joinProqAskedText = (TextView)joinProqLayout.findViewById(R.id.who_askedPROQB);
		joinProqText = (TextView)joinProqLayout.findViewById(R.id.textPROQB);
		joinProqDateText = (TextView)joinProqLayout.findViewById(R.id.datePROQB);
		joinProqGoButton = (Button)joinProqLayout.findViewById(R.id.goButtonPROQB);
		joinProqClipImage = (ImageView)joinProqLayout.findViewById(R.id.clipImageviewPROQ);
		
		/** Aに対してPがリプライ */
		layoutNumber = R.id.hugg_board_main_joinAPRO;
		// Only the text, date and go button are resolved for this container.
		joinAproLayout = (RelativeLayout)root.findViewById(layoutNumber);
		joinAproText = (TextView)joinAproLayout.findViewById(R.id.textAPRO);
		joinAproDateText = (TextView)joinAproLayout.findViewById(R.id.dateAPRO);
		joinAproGoButton = (Button)joinAproLayout.findViewById(R.id.goButtonAPRO);
		
		/** ここどこ */
		layoutNumber = R.layout.hugg_board_main_here;
		// Every here-section lookup below searches hereLayout directly; the User and Partner parts
		// of the ids keep the two sides apart.
		hereLayout = (RelativeLayout)root.findViewById(layoutNumber);
		hereUserLocationImage = (ImageView)hereLayout.findViewById(R.id.userLocation);
		hereUserBalloonText = (TextView)hereLayout.findViewById(R.id.boardBallonTextviewUserHere);
		hereUserAddressText = (TextView)hereLayout.findViewById(R.id.boardBallonTextviewUserAddress);
		hereUserClipImage = (ImageView)hereLayout.findViewById(R.id.clipImageviewUserHere);
		hereUserFrame = (FrameLayout)hereLayout.findViewById(R.id.boardUserFrameLayoutHere);
		hereUserTimeText = (TextView)hereLayout.findViewById(R.id.timeTextviewUser);
		hereUserReadText = (TextView)hereLayout.findViewById(R.id.readTextviewUser);
		herePartnerLocationImage = (ImageView)hereLayout.findViewById(R.id.partnerLocation);
		herePartnerBalloonText = (TextView)hereLayout.findViewById(R.id.boardBallonTextviewPartner);
		herePartnerAddressText = (TextView)hereLayout.findViewById(R.id.boardBallonTextviewPartnerAddress);
		herePartnerClipImage = (ImageView)hereLayout.findViewById(R.id.clipImageviewHerePartner);
		herePartnerFrame = (FrameLayout)hereLayout.findViewById(R.id.boardPartnerFrameLayoutHere);
		herePartnerTimeText = (TextView)hereLayout.findViewById(R.id.timeTextviewPartner);
		herePartnerReadText = (TextView)hereLayout.findViewById(R.id.readTextviewPartner);

		/** 注意喚起メッセージ */
		layoutNumber = R.layout.hugg_board_main_notice;
		// Notice children are searched under noticeLayout with the shared time, read and clip ids.
		noticeLayout = (RelativeLayout)root.findViewById(layoutNumber);
		noticeText = (TextView)noticeLayout.findViewById(R.id.noticeTextview);
		noticeTimeText = (TextView) noticeLayout.findViewById(R.id.timeTextview);
		noticeReadText = (TextView) noticeLayout.findViewById(R.id.readTextview);
		noticeClipImage = (ImageView) noticeLayout.findViewById(R.id.clipImageview);
		
		/** 非常時メッセージ */
		layoutNumber = R.layout.hugg_board_main_emergency;
		// Emergency children are searched under emergencyLayout; commentTextview is the same id
		// used by the illust and image-with-comment frames.
		emergencyLayout = (RelativeLayout) root.findViewById(layoutNumber);
		emergencyCommentText = (TextView) emergencyLayout.findViewById(R.id.commentTextview);
		emergencyTimeText = (TextView) emergencyLayout.findViewById(R.id.timeTextview);
		emergencyReadText = (TextView) emergencyLayout.findViewById(R.id.readTextview);
		emergencyClipImage = (ImageView) emergencyLayout.findViewById(R.id.clipImageview);
	}
}
