/*
 * Declares the chat message store. Each method that takes a Continuation is a Kotlin suspending
 * function seen from Java, so its Object return is either the result or the coroutine suspension
 * marker. The two Flow methods and the two PagingSource methods return streams or pages instead.
 */
package app.chat.dao;

import kotlin.coroutines.Continuation;

import app.chat.model.ChatMessage;

import kotlinx.coroutines.flow.Flow;

import java.util.List;

import androidx.paging.PagingSource;

public abstract interface ChatDao {
   Object insertChat(ChatMessage chat, Continuation continuation);

   Object updateMessageId(String messageId, int id, Continuation continuation);

   Object deleteChatById(int chatId, Continuation continuation);

   Object getLastMessage(int conversationId, Continuation continuation);

   Object updateMessageText(int id, String text, boolean isFullAnswer, Continuation continuation);

   Object setReported(int id, boolean reported, Continuation continuation);

   Object getLastMessageWithModel(int conversationId, Continuation continuation);

   Object updateChatSettings(int chatId, String firstText, String secondText, boolean firstFlag, List items, boolean secondFlag, String thirdText, String fourthText, Continuation continuation);

   Object clearChatMessages(int chatId, Continuation continuation);

   Object deleteAllChats(Continuation continuation);

   Flow observeChatMessages(int first, int second);

   Object getChatById(int chatId, Continuation continuation);

   Flow observeChatsPage(int first, int second);

   Object countMessagesAfter(int conversationId, int messageId, Continuation continuation);

   PagingSource observeChatById(int chatId);

   PagingSource observeChat(int chatId);

   /**
    * Holds a static helper that fills in a default argument before calling a method of the given
    * dao.
    */
   abstract class DefaultImpls {
      // Uses true for the third argument when bit 4 of the mask is set.
      public static Object updateTitleChat$default(ChatDao dao, int chatId, String title, boolean titleSet, Continuation continuation, int mask, Object superCall) {
         // A non-null superCall means a super call was requested, and that is rejected with
         // UnsupportedOperationException.
         if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updateTitleChat");
         } else {
            if ((mask & 4) != 0) {
               titleSet = true;
            }

            // Delegates to updateMessageText. With mask 4 and titleSet false, for example, the
            // call passes true.
            return dao.updateMessageText(chatId, title, titleSet, continuation);
         }
      }
   }
}
