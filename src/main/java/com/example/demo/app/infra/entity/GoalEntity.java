/*
 * Maps a goal_t row to an object tied to its owning user through user_id, which is fetched lazily.
 * The no-argument constructor applies the field defaults: a placeholder title and subtitle, a
 * deadline one year past the system's current date, and completion 0. The all-arguments
 * constructor skips these defaults and takes every value as passed.
 */
package com.example.demo.app.infra.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.time.LocalDate;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Generated toString, equals and hashCode include userEntity; UserEntity excludes its goal list,
 * which stops the cycle.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Entity
@Table(name = "goal_t")
public class GoalEntity{
	
	//目標一意ID
		@Id
		@GeneratedValue(strategy = GenerationType.IDENTITY)
		@Column(name = "goal_id")
	    private Long goalId;
		
		
	//目標名
		@Column(name = "goal_title",nullable = true)
		private String goalTitle = "名前を設定してください";
		
	//目標摘要(説明欄)
		@Column(name = "goal_subtitle",nullable = true)
		private String goalSubtitle = "説明を書いてください";
		
	//目標金額(NULL可)
		@Column(name = "target_amount",nullable = true)
		private Integer targetAmount;
		
	//達成期限(日付)
		@Column(name = "deadline",nullable = true)
		private LocalDate deadline = LocalDate.now().plusYears(1);
		
	//達成状況
		@Column(name = "goal_complete",nullable = false)
		private Integer goalComplete = 0;
		
	//ユーザーID
		@ManyToOne(fetch = FetchType.LAZY)
		@JoinColumn(name = "user_id")
		private UserEntity userEntity;
	
}
