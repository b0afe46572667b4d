#!/bin/sh
# Sample module action script of the device stand-in.
echo "Running sample action"
echo "Doing some work"
echo "Action finished"
