package com.drameno.proinspector.Enterprise.Inspection.CompleteScreen;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.drameno.proinspector.BaseFunction;
import com.drameno.proinspector.Enterprise.Inspection.Inspection;
import com.drameno.proinspector.Enterprise.Inspection.WorkflowExecutionDetails;
import com.drameno.proinspector.R;
import com.drameno.proinspector.SignatureDialog;
import com.drameno.proinspector.utils.InspectionHelper;

/**
 * Click listener bound to one fragment instance and one creation date. It holds no other state, so
 * each click, and each signature callback it registers, reads flags, ids, comments and adapters
 * from the fragment as they are at that moment.
 */
class InspectionCompleteResultFragment$15     implements View.OnClickListener {

	/**
	 * Enclosing fragment. Every accessor call goes through this reference, and so does every
	 * nested SignatureDialog callback, because the callbacks resolve it from this listener. Its
	 * getActivity() receives the result intent, and its child fragment manager hosts the signature
	 * dialog.
	 */
	public final InspectionCompleteResultFragment this$0;

	/**
	 * Creation date fixed when the listener is built. It is passed unchanged to every online
	 * commit and written into the execution row by every local save, including saves that run
	 * later from signature callbacks.
	 */
	public final String val$creationDate;

	/**
	 * Only stores the two captured values. Nothing is read from the fragment here, so the flags
	 * that pick a path are evaluated at click time, not at construction.
	 */
	public InspectionCompleteResultFragment$15(InspectionCompleteResultFragment inspectioncompleteresultfragment,
	String creationDate) {
		
		this$0 = inspectioncompleteresultfragment;
		
		val$creationDate = creationDate;
		
	}

	/**
	 * Walks a nested decision tree. With completion info it only commits online or shows the
	 * no-internet toast. Without it, it uses a local inspection row if one is found. With no such
	 * row it tries, in order: a clone-and-offline local save, an online commit, a clone local
	 * save, then the no-internet toast. Inside each leaf, an empty trimmed comment stops with a
	 * toast when comments are mandatory. Otherwise the action runs at once when no signature is
	 * needed, or is deferred to the dialog callback when one is.
	 */
	@Override
	public void onClick(View view) {
		
		// The accept flag is cleared before any check. It therefore stays false even when the
		// click ends at a mandatory-comment or no-internet toast without committing anything.
		InspectionCompleteResultFragment.setIsAccept(this$0, false);
		
		  // Reads the comment box without trimming. Example: input "" is replaced with " " by the
		  // next check, while input "  ok " and input "   " are both kept exactly as typed.
		  String FinComments = InspectionCompleteResultFragment.getEtComments(this$0)
               .getText().toString();
              // The single-space substitute only makes the stored comment non-empty. The
              // mandatory-comment checks below trim the live field text again, so a blank box
              // still fails them even though FinComments is " ".
              if (FinComments.isEmpty())
                  FinComments = " ";
              // Stored before any branching because every commit and local save reads the comment
              // back through getFinalComments. That includes signature callbacks that run after
              // onClick has returned, which would otherwise see whatever comment the fragment held
              // before.
              InspectionCompleteResultFragment.setFinalComments(this$0, FinComments);
              // Completion info present selects the online-only path. No local inspection or
              // execution row is read or written on this side, and the instance id for the commit
              // comes from the info object's getInspectionID.
              if (InspectionCompleteResultFragment.getObjInspectionCompleteInfo(this$0) != null) {
                  // Network is checked once, at click time. The signature callbacks on this path
                  // later commit without checking the connection again.
                  if (BaseFunction.checkNetworkConnection(InspectionCompleteResultFragment.getFragmentContext(this$0))) {
                      // When comments are mandatory, the live field text is trimmed and tested,
                      // not the stored FinComments. Example: "   " trims to "", so only the
                      // fill-mandatory toast appears; there is no commit and no dialog.
                      if (InspectionCompleteResultFragment.isCommentMandatory(this$0)) {
                          if (InspectionCompleteResultFragment.getEtComments(this$0).getText()
                              .toString().trim().isEmpty()) {
                              // Validation failure only shows the fragment's fill-mandatory
                              // message and then falls through to the end of onClick. The cleared
                              // accept flag and the stored comment remain as set above.
                              Toast.makeText(InspectionCompleteResultFragment.getFragmentContext(this$0),
                                  InspectionCompleteResultFragment.getFillMandatory(this$0), Toast.LENGTH_LONG).show();
                          } else if (InspectionCompleteResultFragment.isSignNotMandatory(this$0)) {
                              // No signature needed, so the commit happens immediately. It uses
                              // the completion info's inspection id, the fragment's final result,
                              // the creation date, the stored comments, the code "RE" and a final
                              // argument of 0.
                              long lInstanceId = InspectionCompleteResultFragment.getObjInspectionCompleteInfo(this$0).getInspectionID();
                              int result = InspectionCompleteResultFragment.getFinalInspectionResult(this$0);
                              String comments = InspectionCompleteResultFragment.getFinalComments(this$0);
                              // On the online paths the listener stops after this call. Setting
                              // the activity result, toasting and finishing, which the local-save
                              // paths do here, are not done in this listener.
                              InspectionCompleteResultFragment.invokeCommitInspectionResultNew(this$0,
                            		  lInstanceId, result, val$creationDate, comments, "RE", 0);

                          } else {
                              //eSign
                              SignatureDialog signatureDialog = new SignatureDialog();
                              // Signature required. The dialog receives the user id read as a long
                              // preference (default argument "0"), the activity id, the signature
                              // bitmap, the inspection id and the review activity id. The third
                              // argument is true on every online path and false on every
                              // local-save path.
                              signatureDialog.setDetails(CompleteScreenHelper.readLongPreference(this$0, R.string.userID,
                                      InspectionCompleteResultFragment.getAppPreferences(this$0), "0"),
                                  InspectionCompleteResultFragment.getActivityId(this$0), true, InspectionCompleteResultFragment.getSignImageBm(this$0),
                                  false, true, InspectionCompleteResultFragment.getInspectionId(this$0),
                                  InspectionCompleteResultFragment.getReviewActivityId(this$0), false);
                              // The callback recomputes id, result and comments when the signature
                              // arrives, so they reflect fragment state at that later time. The
                              // signData value itself is not passed to the online commit.
                              signatureDialog.setCallBack(new SignatureDialog.SignatureDialog_CallBack() {
                                  @Override
                                  public void CallBack_SignatureData(String signData) {
                                      // Completion info is read again here rather than captured at
                                      // click time, so the id matches whatever info object the
                                      // fragment holds when the signature is delivered.
                                      long lInstanceId = InspectionCompleteResultFragment.getObjInspectionCompleteInfo(this$0).getInspectionID();
                                      int result = InspectionCompleteResultFragment.getFinalInspectionResult(this$0);
                                      String comments = InspectionCompleteResultFragment.getFinalComments(this$0);
                                      InspectionCompleteResultFragment.invokeCommitInspectionResultNew(this$0,
                                    		  lInstanceId, result, val$creationDate, comments, "RE", 0);

                                  }
                              });

                              // Shown as a child of the fragment under the tag "SignatureDialog".
                              // onClick returns right after this, and the commit only happens if
                              // the dialog invokes the callback.
                              CompleteScreenHelper.showSignatureDialog(
                            		  this$0, signatureDialog, this$0.getChildFragmentManager(), "SignatureDialog");

                          }
                      } else if (InspectionCompleteResultFragment.isSignNotMandatory(this$0)) {
                          // Comment not mandatory. The signature rule alone decides between an
                          // immediate commit and the dialog, with the same commit arguments as the
                          // mandatory-comment case.
                          long lInstanceId = InspectionCompleteResultFragment.getObjInspectionCompleteInfo(this$0).getInspectionID();
                          int result = InspectionCompleteResultFragment.getFinalInspectionResult(this$0);
                          String comments = InspectionCompleteResultFragment.getFinalComments(this$0);
                          InspectionCompleteResultFragment.invokeCommitInspectionResultNew(this$0, lInstanceId, result, val$creationDate, comments, "RE", 0);
                      } else {
                          //eSign
                          SignatureDialog signatureDialog = new SignatureDialog();
                          // Same dialog details as the mandatory-comment branch above, with the
                          // third argument true as on every online path.
                          signatureDialog.setDetails(CompleteScreenHelper.readLongPreference(
                        		  this$0, R.string.userID,
                                  InspectionCompleteResultFragment.getAppPreferences(this$0), "0")
                              , InspectionCompleteResultFragment.getActivityId(this$0), true,
                              InspectionCompleteResultFragment.getSignImageBm(this$0),
                              false, true, InspectionCompleteResultFragment.getInspectionId(this$0), InspectionCompleteResultFragment.getReviewActivityId(this$0), false);
                          // Mirrors the immediate commit below the no-signature check, but every
                          // value is read at signature time.
                          signatureDialog.setCallBack(new SignatureDialog.SignatureDialog_CallBack() {
                              @Override
                              public void CallBack_SignatureData(String signData) {
                                  long lInstanceId = InspectionCompleteResultFragment.getObjInspectionCompleteInfo(this$0).getInspectionID();
                                  int result = InspectionCompleteResultFragment.getFinalInspectionResult(this$0);
                                  String comments = InspectionCompleteResultFragment.getFinalComments(this$0);
                                  InspectionCompleteResultFragment.invokeCommitInspectionResultNew(this$0, lInstanceId, result, val$creationDate, comments, "RE", 0);
                              }
                          });
                          // onClick returns after showing the dialog; nothing further happens
                          // unless the callback fires.
                          CompleteScreenHelper.showSignatureDialog(
                        		  this$0, signatureDialog, this$0.getChildFragmentManager(), "SignatureDialog");
                      }
                  } else {
                      // No network while completion info exists shows only a toast. Unlike the
                      // paths without completion info, nothing is saved locally here, so the click
                      // has no lasting effect beyond the accept flag and stored comment.
                      Toast.makeText(InspectionCompleteResultFragment.getFragmentContext(this$0),
                          BaseFunction.noInternetMsg(InspectionCompleteResultFragment.getFragmentContext(this$0)),
                          Toast.LENGTH_LONG).show();
                  }

              }
              else {
                  // Without completion info, a local inspection row decides whether the result can
                  // be stored in the database instead of committed online.
                  Inspection objInspection;
                  // If inspection data exists and is flagged offline, force-downloaded or
                  // offline-modified, the row is found by its local schedule id. Otherwise,
                  // including when inspection data is null, it is found by the fragment's
                  // inspection id.
                  if (InspectionCompleteResultFragment.getInspectionData(this$0) != null &&
                      (InspectionCompleteResultFragment.getInspectionData(this$0).isOffline()
                          || InspectionCompleteResultFragment.getInspectionData(this$0).isForceDownload()
                          || InspectionCompleteResultFragment.getInspectionData(this$0).isOfflineModified())) {
                      // Lookup by local schedule id, used for inspections that are kept on the
                      // device.
                      objInspection = InspectionCompleteResultFragment.getSqlAdapter(this$0)
                          .getInspectionDetails(InspectionCompleteResultFragment.getInspectionData(this$0).getLocalScheduleId());
                  } else {
                      // Lookup by the fragment's inspection id; a null result sends the click to
                      // the clone/online/no-internet chain further down.
                      objInspection = InspectionCompleteResultFragment.getSqlAdapter(this$0).
                          getInspectionDetails(InspectionCompleteResultFragment.getInspectionId(this$0));
                  }
                  // A found row keeps the click on this side whatever the clone flag is. The later
                  // clone branches only apply when no row was found.
                  if (objInspection != null) {
                      // The row is flagged offline-modified and written back before the comment
                      // check. This write therefore happens even when the click then stops at the
                      // mandatory-comment toast, or commits online because no execution row
                      // exists.
                      objInspection.setOfflineModified(true);
                      InspectionCompleteResultFragment.getSqlAdapter(this$0).updateInspectionDetails(objInspection);
                      // Execution row for the fragment's activity id. The local saves below edit
                      // and persist this object, and the signature callbacks in this branch
                      // capture this same instance, so they do not look it up again.
                      WorkflowExecutionDetails objAct = InspectionCompleteResultFragment.getSqlAdapter(this$0)
                          .getWorkFlowActivitiesExecutionWithActivityId(InspectionCompleteResultFragment.getActivityId(this$0));
                      // With both a local inspection row and an execution row, the result is saved
                      // locally and the network is never checked.
                      if (objAct != null) {
                          // Same trimmed live-text test as on the online path; failing it leaves
                          // the offline-modified flag set above in place.
                          if (InspectionCompleteResultFragment.isCommentMandatory(this$0)) {
                              if (InspectionCompleteResultFragment.getEtComments(this$0).getText().toString().trim().isEmpty()) {
                                  Toast.makeText(InspectionCompleteResultFragment.getFragmentContext(this$0),
                                      InspectionCompleteResultFragment.getFillMandatory(this$0), Toast.LENGTH_LONG).show();
                              } else if (InspectionCompleteResultFragment.isSignNotMandatory(this$0)) {
                                  // Local save order: fill the execution row with creation date,
                                  // empty signature, comments and "RE"; run
                                  // updateSubInspectionSubmitAll on the inspection data; then
                                  // persist the row. The row must be filled before
                                  // updateWorkFlowActivitiesExecution or the stored copy would
                                  // lack these values.
                                  objAct.setCreationDate(val$creationDate);
                                  objAct.setSignatureData("");
                                  objAct.setComments(InspectionCompleteResultFragment.getFinalComments(this$0));
                                  // The code "RE" is written together with the creation date and
                                  // comments, matching the code passed on the online paths.
                                  objAct.setAcceptRejectCode("RE");
                                  InspectionCompleteResultFragment.getSqlAdapter(this$0).updateSubInspectionSubmitAll(
                                	  InspectionCompleteResultFragment.getInspectionData(this$0));
                                  // Persists the filled execution row; everything after this only
                                  // informs the caller and closes the screen.
                                  InspectionCompleteResultFragment.getSqlAdapter(this$0).updateWorkFlowActivitiesExecution(objAct);

                                  // Result intent for the calling activity carries IsOnline false
                                  // and the tab display position, and is returned with result code
                                  // 1.
                                  Intent intent = new Intent();
                                  intent.putExtra("IsOnline", false);
                                  intent.putExtra(InspectionCompleteResultFragment.getStringConstants(this$0).TABDISPLAYPOSITIONS, InspectionCompleteResultFragment.getTabDisId(this$0));
                                  this$0.getActivity().setResult(1, intent);

                                  // The success text comes from translateMessages for the key
                                  // msg_InspectionCommitSuccess. An empty translation falls back
                                  // to the bundled string resource of the same name, so the toast
                                  // is never blank for that reason.
                                  String CommitSuccess = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(this$0)
                                      , "msg_InspectionCommitSuccess");
                                  if (CommitSuccess.isEmpty()) {
                                      CommitSuccess = this$0.getResources().getString(R.string.msg_InspectionCommitSuccess);
                                  }
                                  Toast.makeText(InspectionCompleteResultFragment.getFragmentContext(this$0),
                                      CommitSuccess, Toast.LENGTH_LONG).show();
                                  // finish() runs after setResult so the caller receives the
                                  // intent. The following call sets the alpha-in / slide-out-right
                                  // transition for the closing screen.
                                  this$0.getActivity().finish();
                                  this$0.getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
                              } else {
                                  //eSign
                                  SignatureDialog signatureDialog = new SignatureDialog();
                                  // Local-save dialog: the same details as on the online paths,
                                  // but with the third argument false.
                                  signatureDialog.setDetails(CompleteScreenHelper.readLongPreference(this$0, R.string.userID,
                                          InspectionCompleteResultFragment.getAppPreferences(this$0), "0")
                                      , InspectionCompleteResultFragment.getActivityId(this$0), false,
                                      InspectionCompleteResultFragment.getSignImageBm(this$0), false, true,
                                      InspectionCompleteResultFragment.getInspectionId(this$0),
                                      InspectionCompleteResultFragment.getReviewActivityId(this$0), false);

                                  // Runs the same local save as the no-signature case, but stores
                                  // the signature data from the dialog. Example: signData null is
                                  // stored as "", any other value is stored as given.
                                  signatureDialog.setCallBack(new SignatureDialog.SignatureDialog_CallBack() {
                                      @Override
                                      public void CallBack_SignatureData(String signData) {
                                          // objAct is the row captured from the click-time lookup,
                                          // so a row deleted or changed meanwhile is not re-read
                                          // here.
                                          objAct.setCreationDate(val$creationDate);
                                          objAct.setSignatureData((signData == null) ? "" : signData);
                                          objAct.setComments(InspectionCompleteResultFragment.getFinalComments(this$0));
                                          objAct.setAcceptRejectCode("RE");
                                          InspectionCompleteResultFragment.getSqlAdapter(this$0).updateSubInspectionSubmitAll(
                                        		  InspectionCompleteResultFragment.getInspectionData(this$0));
                                          InspectionCompleteResultFragment.getSqlAdapter(this$0).updateWorkFlowActivitiesExecution(objAct);

                                          // The same IsOnline false intent as the immediate save,
                                          // built only once the signature has been delivered.
                                          Intent intent = new Intent();
                                          intent.putExtra("IsOnline", false);
                                          intent.putExtra(InspectionCompleteResultFragment.getStringConstants(this$0).TABDISPLAYPOSITIONS, InspectionCompleteResultFragment.getTabDisId(this$0));
                                          this$0.getActivity().setResult(1, intent);

                                          // Same translated-or-resource fallback for the success
                                          // message as the immediate save.
                                          String CommitSuccess = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(this$0), "msg_InspectionCommitSuccess");
                                          if (CommitSuccess.isEmpty())
                                              CommitSuccess = this$0.getResources().getString(R.string.msg_InspectionCommitSuccess);
                                          Toast.makeText(InspectionCompleteResultFragment.getFragmentContext(this$0), CommitSuccess
                                              , Toast.LENGTH_LONG).show();
                                          // The activity closes only from inside the callback;
                                          // dismissing the dialog without a callback leaves the
                                          // screen open.
                                          this$0.getActivity().finish();
                                          this$0.getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
                                      }
                                  });
                                  // Shown under the same "SignatureDialog" tag; onClick returns
                                  // and the save waits for the callback.
                                  CompleteScreenHelper.showSignatureDialog(
                                	  this$0, signatureDialog, this$0.getChildFragmentManager(), "SignatureDialog");

                              }
                          } else if (InspectionCompleteResultFragment.isSignNotMandatory(this$0)) {
                              // Comment not mandatory and no signature: the same immediate local
                              // save, with an empty signature string.
                              objAct.setCreationDate(val$creationDate);
                              objAct.setSignatureData("");
                              objAct.setComments(InspectionCompleteResultFragment.getFinalComments(this$0));
                              objAct.setAcceptRejectCode("RE");
                              InspectionCompleteResultFragment.getSqlAdapter(this$0).updateSubInspectionSubmitAll(
                            	  InspectionCompleteResultFragment.getInspectionData(this$0));
                              // Row persisted after updateSubInspectionSubmitAll, in the same
                              // order as the mandatory-comment save.
                              InspectionCompleteResultFragment.getSqlAdapter(this$0).updateWorkFlowActivitiesExecution(objAct);

                              // Identical result intent and code 1 as the other local-row saves.
                              Intent intent = new Intent();
                              intent.putExtra("IsOnline", false);
                              intent.putExtra(InspectionCompleteResultFragment.getStringConstants(this$0).TABDISPLAYPOSITIONS,
                            		  InspectionCompleteResultFragment.getTabDisId(this$0));
                              this$0.getActivity().setResult(1, intent);

                              // Translated message first, resource string if the translation is
                              // empty.
                              String CommitSuccess = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(this$0)
                                  , "msg_InspectionCommitSuccess");
                              if (CommitSuccess.isEmpty())
                                  CommitSuccess = this$0.getResources().getString(R.string.msg_InspectionCommitSuccess);
                              Toast.makeText(InspectionCompleteResultFragment.getFragmentContext(this$0)
                                  , CommitSuccess, Toast.LENGTH_LONG).show();
                              // Finish and transition follow setResult, as in every local save.
                              this$0.getActivity().finish();
                              this$0.getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
                          } else {
                              //eSign
                              SignatureDialog signatureDialog = new SignatureDialog();
                              // Dialog for the local-row path without a mandatory comment; the
                              // third argument is false like the other local saves.
                              signatureDialog.setDetails(CompleteScreenHelper.readLongPreference(this$0, R.string.userID,
                                      InspectionCompleteResultFragment.getAppPreferences(this$0), "0")
                                  , InspectionCompleteResultFragment.getActivityId(this$0), false,
                                  InspectionCompleteResultFragment.getSignImageBm(this$0),
                                  false, true, InspectionCompleteResultFragment.getInspectionId(this$0), InspectionCompleteResultFragment.getReviewActivityId(this$0), false);

                              // Saves with the delivered signature (null becomes ""), reusing the
                              // execution row captured at click time.
                              signatureDialog.setCallBack(new SignatureDialog.SignatureDialog_CallBack() {
                                  @Override
                                  public void CallBack_SignatureData(String signData) {
                                      objAct.setCreationDate(val$creationDate);
                                      objAct.setSignatureData((signData == null) ? "" : signData);
                                      objAct.setComments(InspectionCompleteResultFragment.getFinalComments(this$0));
                                      objAct.setAcceptRejectCode("RE");
                                      InspectionCompleteResultFragment.getSqlAdapter(this$0).updateSubInspectionSubmitAll(
                                    	  InspectionCompleteResultFragment.getInspectionData(this$0));
                                      InspectionCompleteResultFragment.getSqlAdapter(this$0).updateWorkFlowActivitiesExecution(objAct);

                                      // Result intent with IsOnline false, tab position and code
                                      // 1, built inside the callback.
                                      Intent intent = new Intent();
                                      intent.putExtra("IsOnline", false);
                                      intent.putExtra(InspectionCompleteResultFragment.getStringConstants(this$0).TABDISPLAYPOSITIONS,
                                    		  InspectionCompleteResultFragment.getTabDisId(this$0));
                                      this$0.getActivity().setResult(1, intent);

                                      String CommitSuccess = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(this$0)
                                          , "msg_InspectionCommitSuccess");
                                      if (CommitSuccess.isEmpty())
                                          CommitSuccess = this$0.getResources().getString(R.string.msg_InspectionCommitSuccess);
                                      Toast.makeText(InspectionCompleteResultFragment.getFragmentContext(this$0)
                                          , CommitSuccess, Toast.LENGTH_LONG).show();
                                      // Screen closes only after the signature is delivered.
                                      this$0.getActivity().finish();
                                      this$0.getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
                                  }
                              });
                              // onClick ends here; the save depends on the callback.
                              CompleteScreenHelper.showSignatureDialog(
                            		  this$0, signatureDialog, this$0.getChildFragmentManager(), "SignatureDialog");

                          }
                      } else if (BaseFunction.checkNetworkConnection(InspectionCompleteResultFragment.getFragmentContext(this$0))) {
                          // Mandatory-comment check, placed after the offline-modified write
                          // above.
                          if (InspectionCompleteResultFragment.isCommentMandatory(this$0)) {
                              if (InspectionCompleteResultFragment.getEtComments(this$0).getText().toString().trim().isEmpty()) {
                                  Toast.makeText(InspectionCompleteResultFragment.getFragmentContext(this$0),
                                      InspectionCompleteResultFragment.getFillMandatory(this$0), Toast.LENGTH_LONG).show();
                              } else if (InspectionCompleteResultFragment.isSignNotMandatory(this$0)) {
                                  // Instance id: the completion info's id if info has been loaded
                                  // since the click started, otherwise the fragment's inspection
                                  // id. Example: info null gives getInspectionId.
                                  long lInstanceId = (InspectionCompleteResultFragment.getObjInspectionCompleteInfo(this$0) != null)
                                      ? InspectionCompleteResultFragment.getObjInspectionCompleteInfo(this$0).getInspectionID()
                                      : InspectionCompleteResultFragment.getInspectionId(this$0);
                                  int result = InspectionCompleteResultFragment.getFinalInspectionResult(this$0);
                                  String comments = InspectionCompleteResultFragment.getFinalComments(this$0);
                                  InspectionCompleteResultFragment.invokeCommitInspectionResultNew(this$0,
                                		  lInstanceId, result, val$creationDate, comments, "RE", 0);
                              } else {
                                  //eSign
                                  SignatureDialog signatureDialog = new SignatureDialog();
                                  // Online dialog setup, with the third argument true because this
                                  // path commits online.
                                  signatureDialog.setDetails(CompleteScreenHelper.readLongPreference(this$0, R.string.userID,
                                          InspectionCompleteResultFragment.getAppPreferences(this$0), "0")
                                      , InspectionCompleteResultFragment.getActivityId(this$0), true, InspectionCompleteResultFragment.getSignImageBm(this$0),
                                      false, true, InspectionCompleteResultFragment.getInspectionId(this$0)
                                      , InspectionCompleteResultFragment.getReviewActivityId(this$0), false);
                                  signatureDialog.setCallBack(new SignatureDialog.SignatureDialog_CallBack() {
                                      @Override
                                      public void CallBack_SignatureData(String signData) {
                                          // The same two-way id choice is re-evaluated at
                                          // signature time, so info loaded after the click would
                                          // change which id is committed.
                                          long lInstanceId = (InspectionCompleteResultFragment.getObjInspectionCompleteInfo(this$0) != null)
                                              ? InspectionCompleteResultFragment.getObjInspectionCompleteInfo(this$0).getInspectionID()
                                              : InspectionCompleteResultFragment.getInspectionId(this$0);
                                          int result = InspectionCompleteResultFragment.getFinalInspectionResult(this$0);
                                          String comments = InspectionCompleteResultFragment.getFinalComments(this$0);
                                          InspectionCompleteResultFragment.invokeCommitInspectionResultNew(this$0,
                                        		  lInstanceId, result, val$creationDate, comments, "RE", 0);
                                      }
                                  });
                                  // The commit waits for the dialog callback.
                                  CompleteScreenHelper.showSignatureDialog(
                                		  this$0, signatureDialog, this$0.getChildFragmentManager(), "SignatureDialog");

                              }
                          } else if (InspectionCompleteResultFragment.isSignNotMandatory(this$0)) {
                              // No completion info exists in this branch, so fall back to the inspection id
                              long lInstanceId = (InspectionCompleteResultFragment.getObjInspectionCompleteInfo(this$0) != null)
                                  ? InspectionCompleteResultFragment.getObjInspectionCompleteInfo(this$0).getInspectionID()
                                  : InspectionCompleteResultFragment.getInspectionId(this$0);
                              // Result and comments are read from the fragment as for every other
                              // commit.
                              int result = InspectionCompleteResultFragment.getFinalInspectionResult(this$0);
                              String comments = InspectionCompleteResultFragment.getFinalComments(this$0);
                              InspectionCompleteResultFragment.invokeCommitInspectionResultNew(this$0,
                            		  lInstanceId, result, val$creationDate, comments, "RE", 0);

                          } else {
                              //eSign
                              SignatureDialog signatureDialog = new SignatureDialog();
                              // Same online dialog details as the mandatory-comment case of this
                              // branch.
                              signatureDialog.setDetails(CompleteScreenHelper.readLongPreference(this$0, R.string.userID,
                                      InspectionCompleteResultFragment.getAppPreferences(this$0), "0")
                                  , InspectionCompleteResultFragment.getActivityId(this$0), true, InspectionCompleteResultFragment.getSignImageBm(this$0),
                                  false, true, InspectionCompleteResultFragment.getInspectionId(this$0), InspectionCompleteResultFragment.getReviewActivityId(this$0), false);

                              signatureDialog.setCallBack(new SignatureDialog.SignatureDialog_CallBack() {
                                  @Override
                                  public void CallBack_SignatureData(String signData) {
                                      // Id re-evaluated when the signature arrives, with the same
                                      // fallback to the fragment's inspection id.
                                      long lInstanceId = (InspectionCompleteResultFragment.getObjInspectionCompleteInfo(this$0) != null)
                                          ? InspectionCompleteResultFragment.getObjInspectionCompleteInfo(this$0).getInspectionID()
                                          : InspectionCompleteResultFragment.getInspectionId(this$0);
                                      int result = InspectionCompleteResultFragment.getFinalInspectionResult(this$0);
                                      String comments = InspectionCompleteResultFragment.getFinalComments(this$0);
                                      InspectionCompleteResultFragment.invokeCommitInspectionResultNew(this$0,
                                    		  lInstanceId, result, val$creationDate, comments, "RE", 0);
                                  }
                              });
                              // onClick returns after showing the dialog.
                              CompleteScreenHelper.showSignatureDialog(this$0,
                                  signatureDialog, this$0.getChildFragmentManager(), "SignatureDialog");

                          }
                      } else {
                          // No execution row and no network leave only this toast; the local
                          // inspection row keeps its offline-modified flag.
                          Toast.makeText(InspectionCompleteResultFragment.getFragmentContext(this$0),
                              BaseFunction.noInternetMsg(InspectionCompleteResultFragment.getFragmentContext(this$0)),
                              Toast.LENGTH_LONG).show();
                      }
                  } else if (InspectionCompleteResultFragment.isAllowClone(this$0) &&
                      InspectionCompleteResultFragment.getInspectionData(this$0) != null &&
                      (InspectionCompleteResultFragment.getInspectionData(this$0).isOffline()
                          || InspectionCompleteResultFragment.getInspectionData(this$0).isForceDownload()
                          || InspectionCompleteResultFragment.getInspectionData(this$0).isOfflineModified())) {
                      // No local inspection row was found. When cloning is allowed and inspection
                      // data carries an offline, force-download or offline-modified flag, the
                      // result is still saved locally through the execution row and
                      // saveOfflineCompletion.
                      if (InspectionCompleteResultFragment.isCommentMandatory(this$0)) {
                          if (InspectionCompleteResultFragment.getEtComments(this$0).getText().toString().trim().isEmpty()) {
                              // Blank mandatory comment stops here; no execution row is read on
                              // this path before validation passes.
                              Toast.makeText(InspectionCompleteResultFragment.getFragmentContext(this$0),
                                  InspectionCompleteResultFragment.getFillMandatory(this$0), Toast.LENGTH_LONG).show();
                          } else if (InspectionCompleteResultFragment.isSignNotMandatory(this$0)) {
                              // The execution row is looked up only after validation passes. When
                              // it is missing, submitIfNoExecutionRow commits online or shows the
                              // no-internet toast and returns true, which ends onClick before any
                              // dereference.
                              WorkflowExecutionDetails objAct = InspectionCompleteResultFragment.getSqlAdapter(this$0)
                                  .getWorkFlowActivitiesExecutionWithActivityId(InspectionCompleteResultFragment.getActivityId(this$0));
                              if (submitIfNoExecutionRow(objAct)) return;
                              // The row is filled the same way as in the local-row branch:
                              // creation date, empty signature, comments, "RE".
                              objAct.setCreationDate(val$creationDate);
                              objAct.setSignatureData("");
                              objAct.setComments(InspectionCompleteResultFragment.getFinalComments(this$0));
                              objAct.setAcceptRejectCode("RE");
                              InspectionCompleteResultFragment.getSqlAdapter(this$0).updateSubInspectionSubmitAll(
                            	  InspectionCompleteResultFragment.getInspectionData(this$0));
                              // Row persisted before saveOfflineCompletion builds the intent, so
                              // the helper runs after the execution row is stored.
                              InspectionCompleteResultFragment.getSqlAdapter(this$0).updateWorkFlowActivitiesExecution(objAct);

                              // The result Intent comes from saveOfflineCompletion, built from the inspection
                              // found by online id with 0L. Unlike the local-row branch, no
                              // IsOnline extra is added here.
                              Intent intent = InspectionHelper.saveOfflineCompletion(
                            	InspectionCompleteResultFragment.getSqlAdapter(this$0).
                            		  getInspectionDetailsByOnlineInspectionId(InspectionCompleteResultFragment.getInspectionId(this$0), 0L),
                            	  InspectionCompleteResultFragment.getSqlAdapter(this$0));

                              // Only the tab position is added to the intent returned by
                              // saveOfflineCompletion before it is handed back with code 1.
                              intent.putExtra(InspectionCompleteResultFragment.getStringConstants(this$0)
                            		  .TABDISPLAYPOSITIONS, InspectionCompleteResultFragment.getTabDisId(this$0));
                              this$0.getActivity().setResult(1, intent);

                              // Translated success message with the resource fallback, as in the
                              // local-row saves.
                              String CommitSuccess = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(this$0)
                                  , "msg_InspectionCommitSuccess");
                              if (CommitSuccess.isEmpty())
                                  CommitSuccess = this$0.getResources().getString(R.string.msg_InspectionCommitSuccess);
                              Toast.makeText(InspectionCompleteResultFragment.getFragmentContext(this$0)
                                  , CommitSuccess, Toast.LENGTH_LONG).show();
                              // Finishing after setResult, with the same closing transition as
                              // every local save.
                              this$0.getActivity().finish();
                              this$0.getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
                          } else {
                              //eSign
                              SignatureDialog signatureDialog = new SignatureDialog();
                              // Local-save dialog with the third argument false; the execution row
                              // is not read until the signature arrives.
                              signatureDialog.setDetails(CompleteScreenHelper.readLongPreference(this$0, R.string.userID,
                                      InspectionCompleteResultFragment.getAppPreferences(this$0), "0")
                                  , InspectionCompleteResultFragment.getActivityId(this$0), false, InspectionCompleteResultFragment.getSignImageBm(this$0),
                                  false, true, InspectionCompleteResultFragment.getInspectionId(this$0)
                                  , InspectionCompleteResultFragment.getReviewActivityId(this$0), false);
                              signatureDialog.setCallBack(new SignatureDialog.SignatureDialog_CallBack() {
                                  @Override
                                  public void CallBack_SignatureData(String signData) {
                                      // In this branch the execution row is read inside the
                                      // callback, at signature time, so it can be missing then
                                      // even if it existed at click time; the same fallback
                                      // applies.
                                      WorkflowExecutionDetails objAct = InspectionCompleteResultFragment.getSqlAdapter(this$0)
                                          .getWorkFlowActivitiesExecutionWithActivityId(InspectionCompleteResultFragment.getActivityId(this$0));
                                      // A return here ends only the callback, because onClick has
                                      // already returned; the fallback has still committed online
                                      // or toasted.
                                      if (submitIfNoExecutionRow(objAct)) return;
                                      objAct.setCreationDate(val$creationDate);
                                      // Delivered signature stored, with null turned into "".
                                      objAct.setSignatureData((signData == null) ? "" : signData);
                                      objAct.setComments(InspectionCompleteResultFragment.getFinalComments(this$0));
                                      objAct.setAcceptRejectCode("RE");
                                      InspectionCompleteResultFragment.getSqlAdapter(this$0).updateSubInspectionSubmitAll(
                                    	  InspectionCompleteResultFragment.getInspectionData(this$0));
                                      InspectionCompleteResultFragment.getSqlAdapter(this$0).updateWorkFlowActivitiesExecution(objAct);

                                      // Intent built by saveOfflineCompletion from the inspection
                                      // found by online inspection id, after the row has been
                                      // persisted.
                                      Intent intent = InspectionHelper.saveOfflineCompletion(
                                    	  InspectionCompleteResultFragment.getSqlAdapter(this$0).getInspectionDetailsByOnlineInspectionId(
                                        		  InspectionCompleteResultFragment.getInspectionId(this$0), 0l), InspectionCompleteResultFragment.getSqlAdapter(this$0));

                                      intent.putExtra(InspectionCompleteResultFragment.getStringConstants(this$0).
                                          TABDISPLAYPOSITIONS, InspectionCompleteResultFragment.getTabDisId(this$0));
                                      // Code 1 returned with the helper's intent plus the tab
                                      // position.
                                      this$0.getActivity().setResult(1, intent);

                                      String CommitSuccess = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(this$0), "msg_InspectionCommitSuccess");
                                      if (CommitSuccess.isEmpty())
                                          CommitSuccess = this$0.getResources().getString(R.string.msg_InspectionCommitSuccess);
                                      // Toast and finish happen only in the callback for the
                                      // signed case.
                                      Toast.makeText(InspectionCompleteResultFragment.getFragmentContext(this$0), CommitSuccess, Toast.LENGTH_LONG).show();
                                      this$0.getActivity().finish();
                                      this$0.getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
                                  }
                              });
                              CompleteScreenHelper.showSignatureDialog(
                            		  this$0, signatureDialog, this$0.getChildFragmentManager(), "SignatureDialog");

                          }
                      } else if (InspectionCompleteResultFragment.isSignNotMandatory(this$0)) {
                          // Comment not mandatory and no signature: the execution row is looked
                          // up, with the same missing-row fallback, and saved at once.
                          WorkflowExecutionDetails objAct = InspectionCompleteResultFragment.getSqlAdapter(this$0)
                              .getWorkFlowActivitiesExecutionWithActivityId(InspectionCompleteResultFragment.getActivityId(this$0));
                          if (submitIfNoExecutionRow(objAct)) return;
                          // The same four fields are written as in the mandatory-comment save of
                          // this branch.
                          objAct.setCreationDate(val$creationDate);
                          objAct.setSignatureData("");
                          objAct.setComments(InspectionCompleteResultFragment.getFinalComments(this$0));
                          objAct.setAcceptRejectCode("RE");
                          InspectionCompleteResultFragment.getSqlAdapter(this$0).updateSubInspectionSubmitAll(
                        	  InspectionCompleteResultFragment.getInspectionData(this$0));
                          InspectionCompleteResultFragment.getSqlAdapter(this$0).updateWorkFlowActivitiesExecution(objAct);

                          // Same saveOfflineCompletion call and arguments as the mandatory-comment
                          // case.
                          Intent intent = InspectionHelper.saveOfflineCompletion(
                        	  InspectionCompleteResultFragment.getSqlAdapter(this$0)
                              .getInspectionDetailsByOnlineInspectionId(
                            		  InspectionCompleteResultFragment.getInspectionId(this$0), 0l), InspectionCompleteResultFragment.getSqlAdapter(this$0));

                          intent.putExtra(InspectionCompleteResultFragment.getStringConstants(this$0).
                              TABDISPLAYPOSITIONS, InspectionCompleteResultFragment.getTabDisId(this$0));
                          // Result code 1 with the helper's intent and tab position.
                          this$0.getActivity().setResult(1, intent);

                          String CommitSuccess = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(this$0), "msg_InspectionCommitSuccess");
                          if (CommitSuccess.isEmpty())
                              CommitSuccess = this$0.getResources().getString(R.string.msg_InspectionCommitSuccess);
                          // Success toast text chosen with the translated-or-resource fallback
                          // just above.
                          Toast.makeText(InspectionCompleteResultFragment.getFragmentContext(this$0), CommitSuccess, Toast.LENGTH_LONG).show();
                          this$0.getActivity().finish();
                          this$0.getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
                      } else {
                          //eSign
                          SignatureDialog signatureDialog = new SignatureDialog();
                          // Signature dialog for this clone-offline case; the third argument is
                          // false like the other local saves.
                          signatureDialog.setDetails(CompleteScreenHelper.readLongPreference(this$0, R.string.userID,
                                  InspectionCompleteResultFragment.getAppPreferences(this$0), "0")
                              , InspectionCompleteResultFragment.getActivityId(this$0), false,
                              InspectionCompleteResultFragment.getSignImageBm(this$0),
                              false, true, InspectionCompleteResultFragment.getInspectionId(this$0), InspectionCompleteResultFragment.getReviewActivityId(this$0), false);

                          signatureDialog.setCallBack(new SignatureDialog.SignatureDialog_CallBack() {
                              @Override
                              public void CallBack_SignatureData(String signData) {
                                  // Row looked up at signature time and checked with
                                  // submitIfNoExecutionRow before any field is set.
                                  WorkflowExecutionDetails objAct = InspectionCompleteResultFragment.getSqlAdapter(this$0)
                                      .getWorkFlowActivitiesExecutionWithActivityId(InspectionCompleteResultFragment.getActivityId(this$0));
                                  if (submitIfNoExecutionRow(objAct)) return;
                                  objAct.setCreationDate(val$creationDate);
                                  // Signature stored with the null-to-"" substitution.
                                  objAct.setSignatureData((signData == null) ? "" : signData);
                                  objAct.setComments(InspectionCompleteResultFragment.getFinalComments(this$0));
                                  objAct.setAcceptRejectCode("RE");
                                  InspectionCompleteResultFragment.getSqlAdapter(this$0).updateSubInspectionSubmitAll(
                                	  InspectionCompleteResultFragment.getInspectionData(this$0));
                                  InspectionCompleteResultFragment.getSqlAdapter(this$0).updateWorkFlowActivitiesExecution(objAct);

                                  // The helper intent is built only after both database updates
                                  // above.
                                  Intent intent = InspectionHelper.saveOfflineCompletion(
                                	  InspectionCompleteResultFragment.getSqlAdapter(this$0)
                                      .getInspectionDetailsByOnlineInspectionId(
                                    		  InspectionCompleteResultFragment.getInspectionId(this$0), 0l), InspectionCompleteResultFragment.getSqlAdapter(this$0));

                                  intent.putExtra(InspectionCompleteResultFragment.getStringConstants(this$0).
                                      TABDISPLAYPOSITIONS, InspectionCompleteResultFragment.getTabDisId(this$0));
                                  this$0.getActivity().setResult(1, intent);

                                  String CommitSuccess = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(this$0), "msg_InspectionCommitSuccess");
                                  if (CommitSuccess.isEmpty())
                                      CommitSuccess = this$0.getResources().getString(R.string.msg_InspectionCommitSuccess);
                                  Toast.makeText(InspectionCompleteResultFragment.getFragmentContext(this$0), CommitSuccess, Toast.LENGTH_LONG).show();
                                  // Activity closes from inside the callback after the toast.
                                  this$0.getActivity().finish();
                                  this$0.getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
                              }
                          });
                          CompleteScreenHelper.showSignatureDialog(
                        		  this$0,  signatureDialog, this$0.getChildFragmentManager(), "SignatureDialog");

                      }
                  } else if (BaseFunction.checkNetworkConnection(InspectionCompleteResultFragment.getFragmentContext(this$0))) {
                      // No local row and not the clone-offline case. With network the result is
                      // committed online; the next two branches handle offline clone saves and the
                      // final toast.
                      if (InspectionCompleteResultFragment.isCommentMandatory(this$0)) {
                          if (InspectionCompleteResultFragment.getEtComments(this$0).getText().toString().trim().isEmpty()) {
                              Toast.makeText(InspectionCompleteResultFragment.getFragmentContext(this$0),
                                  InspectionCompleteResultFragment.getFillMandatory(this$0), Toast.LENGTH_LONG).show();
                          } else if (InspectionCompleteResultFragment.isSignNotMandatory(this$0)) {
                              // Id choice: clone allowed gives the fragment's inspection id;
                              // otherwise the completion info's id if present; otherwise the
                              // inspection id. Example: allowClone false and info null gives
                              // getInspectionId, the same as allowClone true.
                              long lInstanceId = InspectionCompleteResultFragment.isAllowClone(this$0) ? InspectionCompleteResultFragment.getInspectionId(this$0) :
                                  (InspectionCompleteResultFragment.getObjInspectionCompleteInfo(this$0) != null)
                                      ? InspectionCompleteResultFragment.getObjInspectionCompleteInfo(this$0).getInspectionID() :
                                      InspectionCompleteResultFragment.getInspectionId(this$0);
                              int result = InspectionCompleteResultFragment.getFinalInspectionResult(this$0);
                              String comments = InspectionCompleteResultFragment.getFinalComments(this$0);
                              // Online commit with the chosen id; the listener does nothing after
                              // this call.
                              InspectionCompleteResultFragment.invokeCommitInspectionResultNew(this$0, lInstanceId,
                            		  result, val$creationDate, comments, "RE", 0);

                          } else {
                              //eSign
                              SignatureDialog signatureDialog = new SignatureDialog();
                              // Online dialog, with the third argument true.
                              signatureDialog.setDetails(CompleteScreenHelper.readLongPreference(this$0, R.string.userID,
                                      InspectionCompleteResultFragment.getAppPreferences(this$0), "0")
                                  , InspectionCompleteResultFragment.getActivityId(this$0), true, InspectionCompleteResultFragment.getSignImageBm(this$0),
                                  false, true, InspectionCompleteResultFragment.getInspectionId(this$0), InspectionCompleteResultFragment.getReviewActivityId(this$0), false);

                              signatureDialog.setCallBack(new SignatureDialog.SignatureDialog_CallBack() {
                                  @Override
                                  public void CallBack_SignatureData(String signData) {
                                      // The three-way id choice is re-evaluated when the signature
                                      // arrives, so a clone flag or info object changed meanwhile
                                      // affects the id.
                                      long lInstanceId = InspectionCompleteResultFragment.isAllowClone(this$0) ? InspectionCompleteResultFragment.getInspectionId(this$0) :
                                          (InspectionCompleteResultFragment.getObjInspectionCompleteInfo(this$0) != null)
                                              ? InspectionCompleteResultFragment.getObjInspectionCompleteInfo(this$0).getInspectionID() :
                                              InspectionCompleteResultFragment.getInspectionId(this$0);
                                      int result = InspectionCompleteResultFragment.getFinalInspectionResult(this$0);
                                      String comments = InspectionCompleteResultFragment.getFinalComments(this$0);
                                      InspectionCompleteResultFragment.invokeCommitInspectionResultNew(this$0, lInstanceId,
                                    		  result, val$creationDate, comments, "RE", 0);
                                  }
                              });
                              // The commit waits for the callback.
                              CompleteScreenHelper.showSignatureDialog(
                            		  this$0, signatureDialog, this$0.getChildFragmentManager(), "SignatureDialog");
                          }
                      } else if (InspectionCompleteResultFragment.isSignNotMandatory(this$0)) {
                          // Comment not mandatory and no signature: the same three-way id choice,
                          // then an immediate commit.
                          long lInstanceId = InspectionCompleteResultFragment.isAllowClone(this$0) ? InspectionCompleteResultFragment.getInspectionId(this$0) :
                              (InspectionCompleteResultFragment.getObjInspectionCompleteInfo(this$0) != null)
                                  ? InspectionCompleteResultFragment.getObjInspectionCompleteInfo(this$0).getInspectionID()
                                  : InspectionCompleteResultFragment.getInspectionId(this$0);
                          int result = InspectionCompleteResultFragment.getFinalInspectionResult(this$0);
                          String comments = InspectionCompleteResultFragment.getFinalComments(this$0);
                          InspectionCompleteResultFragment.invokeCommitInspectionResultNew(this$0,
                        		  lInstanceId, result, val$creationDate, comments, "RE", 0);

                      } else {
                          //eSign
                          SignatureDialog signatureDialog = new SignatureDialog();
                          // Online dialog details identical to the mandatory-comment case of this
                          // branch.
                          signatureDialog.setDetails(CompleteScreenHelper.readLongPreference(this$0, R.string.userID,
                                  InspectionCompleteResultFragment.getAppPreferences(this$0), "0")
                              , InspectionCompleteResultFragment.getActivityId(this$0), true, InspectionCompleteResultFragment.getSignImageBm(this$0),
                              false, true, InspectionCompleteResultFragment.getInspectionId(this$0), InspectionCompleteResultFragment.getReviewActivityId(this$0), false);

                          signatureDialog.setCallBack(new SignatureDialog.SignatureDialog_CallBack() {
                              @Override
                              public void CallBack_SignatureData(String signData) {
                                  // Id recomputed inside the callback with the same precedence:
                                  // clone flag, then completion info, then inspection id.
                                  long lInstanceId = InspectionCompleteResultFragment.isAllowClone(this$0) ? InspectionCompleteResultFragment.getInspectionId(this$0) :
                                      (InspectionCompleteResultFragment.getObjInspectionCompleteInfo(this$0) != null)
                                          ? InspectionCompleteResultFragment.getObjInspectionCompleteInfo(this$0).getInspectionID() :
                                          InspectionCompleteResultFragment.getInspectionId(this$0);

                                  int result = InspectionCompleteResultFragment.getFinalInspectionResult(this$0);
                                  String comments = InspectionCompleteResultFragment.getFinalComments(this$0);
                                  InspectionCompleteResultFragment.invokeCommitInspectionResultNew(this$0, lInstanceId,
                                		  result, val$creationDate, comments, "RE", 0);
                              }
                          });
                          // onClick returns after showing the dialog.
                          CompleteScreenHelper.showSignatureDialog(this$0,
                              signatureDialog, this$0.getChildFragmentManager(), "SignatureDialog");

                      }
                  } else if (InspectionCompleteResultFragment.isAllowClone(this$0)) {
                      // Offline with no local inspection row and cloning allowed, where inspection
                      // data is missing or carries none of the offline flags: the same local save
                      // as the clone-offline branch.
                      if (InspectionCompleteResultFragment.isCommentMandatory(this$0)) {
                          if (InspectionCompleteResultFragment.getEtComments(this$0).getText().toString().trim().isEmpty()) {
                              Toast.makeText(InspectionCompleteResultFragment.getFragmentContext(this$0),
                                  InspectionCompleteResultFragment.getFillMandatory(this$0), Toast.LENGTH_LONG).show();
                          } else if (InspectionCompleteResultFragment.isSignNotMandatory(this$0)) {
                              // The row is read after validation, and the missing-row fallback may
                              // still commit online if a connection has appeared since the check
                              // just above.
                              WorkflowExecutionDetails objAct = InspectionCompleteResultFragment.getSqlAdapter(this$0)
                                  .getWorkFlowActivitiesExecutionWithActivityId(InspectionCompleteResultFragment.getActivityId(this$0));
                              if (submitIfNoExecutionRow(objAct)) return;
                              // The same fields are filled as in the other clone saves.
                              objAct.setCreationDate(val$creationDate);
                              objAct.setSignatureData("");
                              objAct.setComments(InspectionCompleteResultFragment.getFinalComments(this$0));
                              objAct.setAcceptRejectCode("RE");
                              InspectionCompleteResultFragment.getSqlAdapter(this$0).updateSubInspectionSubmitAll(
                            	  InspectionCompleteResultFragment.getInspectionData(this$0));
                              InspectionCompleteResultFragment.getSqlAdapter(this$0).updateWorkFlowActivitiesExecution(objAct);

                              // The result intent is built by saveOfflineCompletion rather than by
                              // hand, so it carries no IsOnline extra.
                              Intent intent = InspectionHelper.saveOfflineCompletion(InspectionCompleteResultFragment.getSqlAdapter(this$0).
                                      getInspectionDetailsByOnlineInspectionId(InspectionCompleteResultFragment.getInspectionId(this$0), 0l),
                                  InspectionCompleteResultFragment.getSqlAdapter(this$0));

                              intent.putExtra(InspectionCompleteResultFragment.getStringConstants(this$0).
                                  TABDISPLAYPOSITIONS, InspectionCompleteResultFragment.getTabDisId(this$0));
                              // Code 1 plus tab position returned to the caller.
                              this$0.getActivity().setResult(1, intent);

                              String CommitSuccess = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(this$0)
                                  , "msg_InspectionCommitSuccess");
                              if (CommitSuccess.isEmpty())
                                  CommitSuccess = this$0.getResources().getString(R.string.msg_InspectionCommitSuccess);
                              Toast.makeText(InspectionCompleteResultFragment.getFragmentContext(this$0)
                                  , CommitSuccess, Toast.LENGTH_LONG).show();
                              // Finish and transition after the toast.
                              this$0.getActivity().finish();
                              this$0.getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
                          } else {
                              //eSign
                              SignatureDialog signatureDialog = new SignatureDialog();
                              // Local-save dialog, third argument false.
                              signatureDialog.setDetails(CompleteScreenHelper.readLongPreference(this$0, R.string.userID,
                                      InspectionCompleteResultFragment.getAppPreferences(this$0), "0")
                                  , InspectionCompleteResultFragment.getActivityId(this$0), false, InspectionCompleteResultFragment.getSignImageBm(this$0),
                                  false, true, InspectionCompleteResultFragment.getInspectionId(this$0), InspectionCompleteResultFragment.getReviewActivityId(this$0), false);

                              signatureDialog.setCallBack(new SignatureDialog.SignatureDialog_CallBack() {
                                  @Override
                                  public void CallBack_SignatureData(String signData) {
                                      // The row is looked up when the signature arrives and
                                      // checked before use.
                                      WorkflowExecutionDetails objAct = InspectionCompleteResultFragment.getSqlAdapter(this$0)
                                          .getWorkFlowActivitiesExecutionWithActivityId(InspectionCompleteResultFragment.getActivityId(this$0));
                                      if (submitIfNoExecutionRow(objAct)) return;
                                      objAct.setCreationDate(val$creationDate);
                                      // Signature stored, null as "".
                                      objAct.setSignatureData((signData == null) ? "" : signData);
                                      objAct.setComments(InspectionCompleteResultFragment.getFinalComments(this$0));
                                      objAct.setAcceptRejectCode("RE");
                                      InspectionCompleteResultFragment.getSqlAdapter(this$0)
                                      .updateSubInspectionSubmitAll(
                                    		  InspectionCompleteResultFragment.getInspectionData(this$0));
                                      InspectionCompleteResultFragment.getSqlAdapter(this$0).updateWorkFlowActivitiesExecution(objAct);

                                      // Helper builds the result intent after both updates.
                                      Intent intent = InspectionHelper.saveOfflineCompletion(InspectionCompleteResultFragment.getSqlAdapter(this$0).
                                              getInspectionDetailsByOnlineInspectionId(InspectionCompleteResultFragment.getInspectionId(this$0), 0l),
                                          InspectionCompleteResultFragment.getSqlAdapter(this$0));

                                      intent.putExtra(InspectionCompleteResultFragment.getStringConstants(this$0).
                                          TABDISPLAYPOSITIONS, InspectionCompleteResultFragment.getTabDisId(this$0));
                                      this$0.getActivity().setResult(1, intent);

                                      String CommitSuccess = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(this$0)
                                          , "msg_InspectionCommitSuccess");
                                      if (CommitSuccess.isEmpty())
                                          CommitSuccess = this$0.getResources().getString(R.string.msg_InspectionCommitSuccess);
                                      Toast.makeText(InspectionCompleteResultFragment.getFragmentContext(this$0)
                                          , CommitSuccess, Toast.LENGTH_LONG).show();
                                      // Closes the activity from the callback.
                                      this$0.getActivity().finish();
                                      this$0.getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
                                  }
                              });
                              CompleteScreenHelper.showSignatureDialog(this$0,
                                  signatureDialog, this$0.getChildFragmentManager(), "SignatureDialog");

                          }
                      } else if (InspectionCompleteResultFragment.isSignNotMandatory(this$0)) {
                          // No mandatory comment and no signature: immediate lookup and save with
                          // the missing-row fallback.
                          WorkflowExecutionDetails objAct = InspectionCompleteResultFragment.getSqlAdapter(this$0)
                              .getWorkFlowActivitiesExecutionWithActivityId(InspectionCompleteResultFragment.getActivityId(this$0));
                          if (submitIfNoExecutionRow(objAct)) return;
                          // The four execution-row fields are set before the database writes
                          // below.
                          objAct.setCreationDate(val$creationDate);
                          objAct.setSignatureData("");
                          objAct.setComments(InspectionCompleteResultFragment.getFinalComments(this$0));
                          objAct.setAcceptRejectCode("RE");
                          InspectionCompleteResultFragment.getSqlAdapter(this$0).updateSubInspectionSubmitAll(
                        	  InspectionCompleteResultFragment.getInspectionData(this$0));
                          InspectionCompleteResultFragment.getSqlAdapter(this$0).updateWorkFlowActivitiesExecution(objAct);

                          // saveOfflineCompletion is called with the inspection found by online id
                          // and the same adapter.
                          Intent intent = InspectionHelper.saveOfflineCompletion(InspectionCompleteResultFragment.getSqlAdapter(this$0).
                                  getInspectionDetailsByOnlineInspectionId(InspectionCompleteResultFragment.getInspectionId(this$0), 0l),
                              InspectionCompleteResultFragment.getSqlAdapter(this$0));

                          intent.putExtra(InspectionCompleteResultFragment.getStringConstants(this$0).
                              TABDISPLAYPOSITIONS, InspectionCompleteResultFragment.getTabDisId(this$0));
                          // Returns code 1 with the helper's intent.
                          this$0.getActivity().setResult(1, intent);

                          String CommitSuccess = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(this$0)
                              , "msg_InspectionCommitSuccess");
                          if (CommitSuccess.isEmpty())
                              CommitSuccess = this$0.getResources().getString(R.string.msg_InspectionCommitSuccess);
                          Toast.makeText(InspectionCompleteResultFragment.getFragmentContext(this$0)
                              , CommitSuccess, Toast.LENGTH_LONG).show();
                          // Finish after toast and setResult.
                          this$0.getActivity().finish();
                          this$0.getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
                      } else {
                          //eSign
                          SignatureDialog signatureDialog = new SignatureDialog();
                          // Dialog setup for the no-comment-rule clone case; the third argument is
                          // false.
                          signatureDialog.setDetails
                          (CompleteScreenHelper.readLongPreference(this$0, R.string.userID,
                                  InspectionCompleteResultFragment.getAppPreferences(this$0), "0")
                              , InspectionCompleteResultFragment.getActivityId(this$0), false, InspectionCompleteResultFragment.getSignImageBm(this$0),
                              false, true, InspectionCompleteResultFragment.getInspectionId(this$0), InspectionCompleteResultFragment.getReviewActivityId(this$0), false);

                          // Writes FinComments to the fragment again, as at the start of onClick,
                          // before registering the callback that reads it through
                          // getFinalComments.
                          InspectionCompleteResultFragment.setFinalComments(this$0, FinComments);
                          signatureDialog.setCallBack(new SignatureDialog.SignatureDialog_CallBack() {
                              @Override
                              public void CallBack_SignatureData(String signData) {
                                  // Row read at signature time, with the same fallback when it is
                                  // missing.
                                  WorkflowExecutionDetails objAct = InspectionCompleteResultFragment.getSqlAdapter(this$0)
                                      .getWorkFlowActivitiesExecutionWithActivityId(InspectionCompleteResultFragment.getActivityId(this$0));
                                  if (submitIfNoExecutionRow(objAct)) return;
                                  objAct.setCreationDate(val$creationDate);
                                  // Delivered signature stored, null becoming "".
                                  objAct.setSignatureData((signData == null) ? "" : signData);
                                  objAct.setComments(InspectionCompleteResultFragment.getFinalComments(this$0));
                                  objAct.setAcceptRejectCode("RE");
                                  InspectionCompleteResultFragment.getSqlAdapter(this$0).updateSubInspectionSubmitAll(
                                	  InspectionCompleteResultFragment.getInspectionData(this$0));
                                  InspectionCompleteResultFragment.getSqlAdapter(this$0)
                                  .updateWorkFlowActivitiesExecution(objAct);

                                  // Helper intent built after the execution row is persisted.
                                  Intent intent = InspectionHelper.saveOfflineCompletion(InspectionCompleteResultFragment.getSqlAdapter(this$0).
                                          getInspectionDetailsByOnlineInspectionId(InspectionCompleteResultFragment.getInspectionId(this$0), 0l),
                                      InspectionCompleteResultFragment.getSqlAdapter(this$0));

                                  intent.putExtra(InspectionCompleteResultFragment.getStringConstants(this$0).
                                      TABDISPLAYPOSITIONS, InspectionCompleteResultFragment.getTabDisId(this$0));
                                  this$0.getActivity().setResult(1, intent);

                                  String CommitSuccess = BaseFunction.translateMessages(InspectionCompleteResultFragment.getFragmentContext(this$0)
                                      , "msg_InspectionCommitSuccess");
                                  if (CommitSuccess.isEmpty())
                                      CommitSuccess = this$0.getResources().getString(R.string.msg_InspectionCommitSuccess);
                                  Toast.makeText(InspectionCompleteResultFragment.getFragmentContext(this$0)
                                      , CommitSuccess, Toast.LENGTH_LONG).show();
                                  // The activity finishes only once the callback has saved.
                                  this$0.getActivity().finish();
                                  this$0.getActivity().overridePendingTransition(R.anim.alpha_in, R.anim.slide_out_right);
                              }
                          });
                          // onClick ends; the save depends on the dialog callback.
                          CompleteScreenHelper.showSignatureDialog(this$0,
                              signatureDialog, this$0.getChildFragmentManager(), "SignatureDialog");

                      }
                  } else {
                      // No local row, no network, and cloning not allowed: only the no-internet
                      // toast. Because no inspection row was found, no offline-modified flag was
                      // written on this path.
                      Toast.makeText(InspectionCompleteResultFragment.getFragmentContext(this$0),
                          BaseFunction.noInternetMsg(InspectionCompleteResultFragment.getFragmentContext(this$0)),
                          Toast.LENGTH_LONG).show();
                  }
              }

	}

	// Without a local execution row the rejection cannot be saved locally; it is committed
	// online when a connection exists, otherwise the no-internet toast is shown.
	private boolean submitIfNoExecutionRow(WorkflowExecutionDetails details) {
		// A non-null row returns false, and the caller goes on to fill and persist it.
		if (details != null) {
			return false;
		}
		// The connection is checked when this runs, which may be inside a signature callback long
		// after the click.
		if (BaseFunction.checkNetworkConnection(InspectionCompleteResultFragment.getFragmentContext(this$0))) {
			// The online commit here always uses the fragment's inspection id, never the
			// completion info's id, with the same result, date, comments and "RE" as the other
			// commits.
			InspectionCompleteResultFragment.invokeCommitInspectionResultNew(this$0, InspectionCompleteResultFragment.getInspectionId(this$0),
				InspectionCompleteResultFragment.getFinalInspectionResult(this$0), val$creationDate, InspectionCompleteResultFragment.getFinalComments(this$0), "RE", 0);
		} else {
			// Without a connection only the no-internet message appears; nothing is stored for
			// this click.
			Toast.makeText(InspectionCompleteResultFragment.getFragmentContext(this$0),
				BaseFunction.noInternetMsg(InspectionCompleteResultFragment.getFragmentContext(this$0)), Toast.LENGTH_LONG).show();
		}
		// Returns true after either outcome so the caller returns at once, skipping the
		// execution-row writes, result intent, toast and finish.
		return true;
	}
}
