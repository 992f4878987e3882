package app.core;

import app.db.dao.CategoryHolder;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import b3.l_2;
import b3.p_2;

import com.dorrano.superledger.R;

import common.ActionItem;
import common.TextUtil;

import errors.ErrorReporter;

import i1.g_2;

import j3.b0_2;
import j3.e1_2;
import j3.j1_2;
import j3.o0_2;
import j3.q_2;
import j3.u_2;
import j3.w0_2;
import j3.x0_2;
import j3.z_2;

import app.util.ActionClickListener;
import app.util.ActionSelectedListener;
import app.util.DialogUtils2;
import app.util.Logger;
import app.util.Operator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;

import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.internal.UndeliveredElementException;
import kotlinx.coroutines.internal.r_2;

import u2.i_2;
import u2.j_2;

import device.DeviceInfo;
import device.DeviceInfoHolder;

public abstract class AppUtils {

    public static CategoryHolder categoryHolder;

    public static final Symbol noDecisionSymbol = new Symbol("NO_DECISION");

    public static void savePreferences(Context context, String input, HashMap source) {
        SharedPreferences.Editor prefsEdit = context.getSharedPreferences(input, Context.MODE_PRIVATE).edit();
        if (prefsEdit != null) {
            Iterator iterator = source.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                prefsEdit.putString(key, (String) source.get(key));
            }
            // commit() writes synchronously on the calling thread; every value must be a String or
            // the cast throws ClassCastException.
            prefsEdit.commit();
        }
    }

    public static String getDeviceId(Context context) {
        DeviceInfo deviceInfo;
        // the device info is created on first use and cached in the holder
        synchronized (DeviceInfoHolder.class) {
            deviceInfo = DeviceInfoHolder.instance;
            // With a null context nothing is cached, so a later call with a context still creates
            // the instance.
            if (deviceInfo == null && context != null) {
                deviceInfo = DeviceInfoHolder.create(context);
                DeviceInfoHolder.instance = deviceInfo;
            }
        }
        if (deviceInfo != null && !TextUtil.isEmpty(deviceInfo.deviceId)) {
            return deviceInfo.deviceId;
        }
        // Fallback id when no holder exists, no context was given, or the stored id is empty;
        // callers cannot tell it from a real id except by this constant.
        return "ffffffffffffffffffffffff";
    }

    public static final void callOnUndeliveredElement(l_2 onClick, Object obj, i_2 coroutineContext) {
        UndeliveredElementException handleCoroutineException = callUndeliveredHandler(onClick, obj, null);
        if (handleCoroutineException != null) {
            ErrorReporter.report(coroutineContext, handleCoroutineException);
        }
    }

    /**
     * Returns a new exception only for the first failure, or when the failure is the cause of the
     * existing one; otherwise the failure is attached as suppressed and the passed exception is
     * returned, so a chain of calls collects all handler failures in one exception.
     */
    public static final UndeliveredElementException callUndeliveredHandler(l_2 onClick, Object obj, UndeliveredElementException cVar) {
        try {
            onClick.invoke(obj);
        } catch (Throwable unused) {
            if (cVar == null || cVar.getCause() == unused) {
                return new UndeliveredElementException(ShareUtils.concat(obj, "Exception in undelivered element handler for "), unused);
            }
            ExceptionUtils.addSuppressed(cVar, unused);
        }
        return cVar;
    }

    /**
     * Shunting-yard evaluator: tokenises on operator symbols, then reduces with an operand and an
     * operator stack. Throws NumberFormatException for a non-numeric token and
     * IllegalArgumentException for unbalanced or incomplete input, so an empty or blank expression
     * fails rather than returning zero.
     */
    public static double evaluate(final String expression) {
        Stack operandStack = new Stack();
        Stack operatorStack = new Stack();

        int pos = -1;
        // parse the expression
        ArrayList<String> tokens = new ArrayList<>();
        for (int i = 0; i < expression.length(); i++) {
            char ch = expression.charAt(i);
            if (ch == ' ') continue;
            if (Operator.fromSymbol("" + ch) != null) {
                // Text since the previous operator becomes one operand token, so multi-digit
                // numbers and decimals stay whole; spaces inside a number are skipped by the trim
                // but not split, so "1 2" becomes the single token "1 2" and fails to parse.
                String substring = expression.substring(pos + 1, i).trim();
                if (substring.length() > 0) {
                    tokens.add(substring);
                }
                tokens.add("" + ch);
                pos = i;
            } else if (i == expression.length() - 1) {
                String substring = expression.substring(pos + 1).trim();
                if (substring.length() > 0) {
                    tokens.add(substring);
                }
            }
        }
        Logger.debug("Calculator", "parse: " + tokens);

        // compute
        for (String s : tokens) {
            if (Operator.fromSymbol(s) == null) {
                try {
                    operandStack.push(Double.parseDouble(s));
                    continue;
                } catch (Exception e) {
                    Logger.error("Calculator", "compute: Double.parseDouble() failed to parse " + s);
                    throw new NumberFormatException(e.getMessage());
                }
            }

            Operator op = Operator.fromSymbol(s);
            // An opening parenthesis is always pushed, so it acts as a floor that the precedence
            // loop below stops at only if "(" carries the lowest precedence.
            if (operatorStack.isEmpty() || op.symbol.equals("(")) {
                operatorStack.push(op);
            } else if (op.symbol.equals(")")) {
                // Reduces everything back to the matching "(" and then discards it; an empty
                // operator stack here throws EmptyStackException rather than the message below.
                while (!((Operator) operatorStack.peek()).symbol.equals("(") && operandStack.size() >= 2) {
                    double op2 = (double) operandStack.pop();
                    double op1 = (double) operandStack.pop();
                    operandStack.push(((Operator) operatorStack.pop()).apply(op1, op2));
                }
                if (!((Operator) operatorStack.pop()).symbol.equals("(")) {
                    Logger.error("Calculator", "compute: expecting '(' to be popped out from the stack.");
                    throw new IllegalArgumentException("Missing left parenthesis");
                }
            } else {
                int op_prece = ((Operator) operatorStack.peek()).precedence;
                int op_coming_prece = op.precedence;
                // Equal precedence also reduces first, which makes operators left-associative:
                // "8-3-2" gives (8-3)-2 = 3, not 8-(3-2) = 7.
                if (op_coming_prece <= op_prece) {
                    // A binary operator needs two operands before it can be reduced; a leading
                    // operator such as "-5" fails here when another operator follows, and fails at
                    // the final size check otherwise.
                    if (operandStack.size() < 2) {
                        Logger.error("Calculator", "compute: expecting 2 operand for operator " + ((Operator) operatorStack.peek()).symbol);
                        throw new IllegalArgumentException();
                    }
                    while (operatorStack.size() > 0 && operandStack.size() >= 2 && op_coming_prece <= ((Operator) operatorStack.peek()).precedence) {
                        double op2 = (double) operandStack.pop();
                        double op1 = (double) operandStack.pop();
                        operandStack.push(((Operator) operatorStack.pop()).apply(op1, op2));
                    }
                }
                operatorStack.push(op);
            }
        }
        // Drains remaining operators once all tokens are consumed, e.g. "2+3*4" leaves + and *
        // stacked and reduces to 2+12 = 14.
        while (operatorStack.size() > 0 && operandStack.size() >= 2) {
            double op2 = (double) operandStack.pop();
            double op1 = (double) operandStack.pop();
            operandStack.push(((Operator) operatorStack.pop()).apply(op1, op2));
        }

        // Exactly one value and no operators must remain; a leftover "(" or a missing operand ends
        // up here.
        if (operandStack.size() != 1 || operatorStack.size() != 0) {
            Logger.error("Calculator", "compute: operandStack.size(expecting 1) = " + operandStack.size() + ", operatorStack.size(expecting 0) = " + operatorStack.size());
            throw new IllegalArgumentException();
        }

        return (double) operandStack.pop();
    }

    public static i0.a_2 createStrategy(int strategy_type) {
        switch (strategy_type) {
            case 0:
                return new i1.i_2();
            case 1:
                return new i1.d_2();
        }
        return new i1.i_2();
    }

    public static i1.e_2 createDefaultStrategy() {
        return new i1.e_2(0);
    }

    public static e1_2 launchCoroutine(j3.t scope, k3.a_2 context, p_2 block, int flags) {
        i_2 coroutineContext = context;
        // bit 0 of the flags selects the empty context, bit 1 the start mode
        if ((flags & 1) != 0) {
            coroutineContext = j_2.a;
        }
        int start;
        if ((flags & 2) != 0) {
            start = 1;
        } else {
            start = 0;
        }
        i_2 newContext = u_2.i(scope.getCoroutineContext(), coroutineContext, true);
        kotlinx.coroutines.scheduling.d_2 dVar = b0_2.a;
        // The default dispatcher is added only when the merged context has no element under this
        // key, so an explicitly given one is kept.
        if (newContext != dVar && newContext.get(b1.i_2.f) == null) {
            newContext = newContext.plus(dVar);
        }
        // Start mode 0 is never launched here; it ends in a thrown NullPointerException.
        if (start == 0) {
            throw null;
        }
        e1_2 coroutine;
        // The flags only produce 0 or 1, so this branch is unreachable through this method.
        if (start == 2) {
            coroutine = new x0_2(newContext, block);
        } else {
            coroutine = new e1_2(newContext, true);
        }
        coroutine.O(start, coroutine, block);
        return coroutine;
    }

    public static final s2.f_2 createLazy(b3.a_2 initializer) {
        ShareUtils.checkNotNullParameter(initializer, "initializer");
        return new s2.f_2(initializer);
    }

    public static void updateElevation(View view, g_2 holder) {
        // Nothing is recomputed unless the holder's flag is set; the elevation sums every ancestor
        // View up the tree.
        boolean state = (holder.a.b != null && holder.a.b.a);
        if (state) {
            float elevation = 0;
            ViewParent parent = view.getParent();
            while (parent instanceof View) {
                elevation += ViewCompat.getElevation((View) parent);
                parent = parent.getParent();
            }
            i1.f_2 fVar = holder.a;
            // Skips the refresh when the total is unchanged, avoiding redundant redraws on
            // repeated calls.
            if (fVar.m != elevation) {
                fVar.m = elevation;
                holder.n();
            }
        }
    }

    public static PopupWindow popupWindow;
    public static View popupView;

    /**
     * Only one popup exists at a time; a previous one is dismissed first. The layout holds four
     * item slots, so extra actions beyond four are ignored and unused slots are hidden.
     */
    public static void showActionPopup(View view, ActionItem[] actions, ActionSelectedListener listener) {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
            popupView = null;
        }

        Context context = view.getContext();
        LayoutInflater layoutInflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = layoutInflater.inflate(R.layout.action_popup_menu, null);
        ViewGroup itemGroup = (LinearLayout) popupView.findViewById(R.id.ActionContainer);
        LinearLayout[] items = new LinearLayout[4];
        for (int j = 0; j < 4; j++) {
            items[j] = (LinearLayout) itemGroup.getChildAt(j);
        }

        for (int i = 0; i < 4; i++) {
            if (i < actions.length) {
                ((ImageView) items[i].getChildAt(0)).setImageResource(actions[i].icon);
                ((TextView) items[i].getChildAt(1)).setText((String) actions[i].title);
                final ActionItem item = actions[i];
                items[i].setOnClickListener(new ActionClickListener(listener, item));
            } else items[i].setVisibility(View.GONE);
        }

        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Make them touchable and intercept touches outside the popup window
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Show the popup window
        popupWindow.showAsDropDown(view,0,0);
    }

    public static final Object withContext(q_2 contextElement, p_2 block, u2.e_2 continuation) {
        i_2 plus;
        i_2 context = continuation.getContext();
        q_2 q22 = contextElement;
        // Context elements that need copying on merge go through the merging call; otherwise a
        // plain plus is enough.
        if (((Boolean) q22.fold(Boolean.FALSE, u2.c_2.f)).booleanValue()) {
            plus = u_2.i(context, q22, false);
        } else {
            plus = context.plus(q22);
        }
        o0_2 job = (o0_2) plus.get(b1.i_2.b);
        // A cancelled job fails the call immediately with its cancellation exception instead of
        // running the block.
        if (job != null && !job.a()) {
            throw ((w0_2) job).s();
        } else if (plus == context) {
            r_2 scopeCoroutine = new r_2(continuation, plus);
            return DialogUtils2.startUndispatched(scopeCoroutine, scopeCoroutine, block);
        } else if (ShareUtils.areEqual(plus.get(b1.i_2.f), context.get(b1.i_2.f))) {
            j1_2 undispatched = new j1_2(continuation, plus);
            Object threadState = FragmentHelper.updateThreadContext(plus, null);
            try {
                return DialogUtils2.startUndispatched(undispatched, undispatched, block);
            } finally {
                FragmentHelper.restoreThreadContext(plus, threadState);
            }
        } else {
            z_2 dispatched = new z_2(continuation, plus);
            try {
                ResultUtils.resumeCancellable(FragmentHelper.intercepted(FragmentHelper.createCoroutine(dispatched, dispatched, block)), s2.g_2.a, null);
            } catch (Throwable th) {
                dispatched.resumeWith(ResultUtils.createFailure(th));
                throw th;
            }
            return dispatched.P();
        }
    }
}
