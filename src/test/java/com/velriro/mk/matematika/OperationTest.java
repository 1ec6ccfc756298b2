/*
 * Draws many tasks from each mode and checks them by parsing the task text with a small evaluator.
 * evaluate resets the shared expression and position, sequence and operand walk the text
 * recursively, and checkRange rejects any number or partial value outside 0..limit, which
 * eachModeDrawsTasksByItsRules sets per mode before evaluating. The other tests check the answer
 * choices, negative subtraction and the history of tasks.
 */
package com.velriro.mk.matematika;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OperationTest {

    private final List<Operation> modes = new OperationData().getOperations();
    /**
     * Cursor state shared by evaluate, sequence and operand; position marks the next unread
     * character of expression.
     */
    private String expression;
    private int position;
    private int limit;

    /**
     * Each mode's task has its shape, its true value is the result (X standing for it) and
     * every number and partial value, brackets included, lies in 0..range (0..range * 10 for * and
     * /), with exact division.
     */
    @Test
    public void eachModeDrawsTasksByItsRules() {
        String[] shapes = {"\\d+\\+\\d+=", "\\d+-\\d+=", "\\d+\\*\\d+=", "\\d+/\\d+=", "(\\d+[+-]X|X[+-]\\d+)=\\d+",
                "\\d+[+-]\\d+[+-]\\d+=", "(\\(\\d+[+-]\\d+\\)[+-]\\d+|\\d+[+-]\\(\\d+[+-]\\d+\\))="};
        for (int mode = 0; mode < shapes.length; mode++) {
            Operation operation = modes.get(mode);
            // Modes 2 and 3 are * and /, whose numbers may reach ten times the range.
            limit = mode == 2 || mode == 3 ? operation.getRange() * 10 : operation.getRange();
            for (int draw = 0; draw < 200; draw++) {
                operation.generateNewTask();
                String task = operation.getTaskString();
                assertTrue(task, task.matches(shapes[mode]));
                // For an equation, "7+X=10" with result 3 becomes "7+3=10" and splits into two
                // sides, so 10 is expected. "12/4=" splits into one side because split drops the
                // trailing empty string, so the result itself is expected.
                String[] sides = task.replace("X", String.valueOf(operation.getResult())).split("=");
                int expected = sides.length > 1 ? Integer.parseInt(sides[1]) : operation.getResult();
                assertEquals(task, expected, evaluate(sides[0]));
            }
        }
    }

    /** The result first, three distinct others, none negative nor above range but for *. */
    @Test
    public void choicesHoldTheResultAndThreeOthers() {
        for (Operation operation : modes) {
            for (int draw = 0; draw < 50; draw++) {
                operation.generateNewTask();
                int[] choices = operation.getAllResults();
                assertEquals((int) operation.getResult(), choices[0]);
                // Four distinct values, so no wrong choice repeats the result or another wrong
                // choice.
                assertEquals(4, Arrays.stream(choices).distinct().count());
                // Multiplication choices are checked only for being non-negative.
                int max = operation.getSymbol().equals("*") ? Integer.MAX_VALUE : operation.getRange();
                assertTrue(Arrays.toString(choices), Arrays.stream(choices).allMatch(choice -> choice >= 0 && choice <= max));
                assertEquals(choices[0] + " " + choices[1] + " " + choices[2] + " " + choices[3], operation.printResults());
            }
        }
        // An operation that has drawn no task prints no choices.
        assertEquals("", new Operation("sab", "+", R.drawable.sabiranje).printResults());
        assertTrue(modes.get(0).printObjectData().contains("symbol: +\n"));
    }

    /** Subtraction gives a negative result only once negativeResult is set. */
    @Test
    public void negativeResultsComeOnlyWhenAllowed() {
        Operation subtraction = modes.get(1);
        subtraction.setNegativeResult(true);
        boolean negative = false;
        // Stops at the first negative result; a hundred draws give the random generator many
        // chances to produce one.
        for (int draw = 0; draw < 100 && !negative; draw++) {
            subtraction.generateNewTask();
            negative = subtraction.getResult() < 0;
        }
        assertTrue(negative);
    }

    /** Tasks in the history are redrawn, case aside; no history repeats nothing. */
    @Test
    public void tasksInTheHistoryAreNotDrawnAgain() {
        Operation equation = modes.get(4);
        List<String> history = new ArrayList<>();
        // Fills the history with every lower-case task of the form x+b=c or x-b=c for a and b in
        // 1..10 with sums up to 10. Any drawn task with X first that matches one of them must then
        // be redrawn.
        for (int a = 1; a <= 10; a++) {
            for (int b = 1; b <= 10; b++) {
                if (a + b <= 10)
                    history.add("x+" + b + "=" + (a + b));
                if (a >= b)
                    history.add("x-" + b + "=" + (a - b));
            }
        }
        equation.setTaskStrings(history);
        for (int draw = 0; draw < 100; draw++) {
            equation.generateNewTask();
            assertFalse(equation.getTaskString(), equation.getTaskString().startsWith("X"));
        }
        assertFalse(equation.taskExist(equation.getTaskString(), null));
    }

    private int evaluate(String task) {
        expression = task;
        position = 0;
        return sequence();
    }

    /** Left to right up to a closing bracket, each partial value checked. */
    private int sequence() {
        // There is no precedence: operators apply strictly left to right, and only brackets group.
        int value = operand();
        // Stops before a closing bracket and leaves it for operand to consume.
        while (position < expression.length() && expression.charAt(position) != ')') {
            char operator = expression.charAt(position++);
            int next = operand();
            if (operator == '/')
                assertEquals(expression, 0, value % next);
            value = operator == '+' ? value + next : operator == '-' ? value - next : operator == '*' ? value * next : value / next;
            checkRange(value);
        }
        return value;
    }

    private int operand() {
        // Handles a bracketed group, for example "(3+4)-2". The inner sequence returns 7 at ')',
        // the increment below skips the bracket, and the outer loop then subtracts 2 to give 5.
        if (expression.charAt(position) == '(') {
            position++;
            int value = sequence();
            position++;
            return value;
        }
        int start = position;
        while (position < expression.length() && Character.isDigit(expression.charAt(position)))
            position++;
        return checkRange(Integer.parseInt(expression.substring(start, position)));
    }

    private int checkRange(int value) {
        assertTrue(expression + " has " + value, value >= 0 && value <= limit);
        return value;
    }
}
